package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.GenericTypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseNetworkClient implements NetworkClient {

    protected ClientHolder holder;

    /**
     * 预留的参数检查入口，未设置 holder 时原样返回
     *
     * @param str 待检查字符串
     * @return 检查后的字符串
     */
    protected String checkedString(String str) {
        if (null != holder) {
            throw null;
        }
        return str;
    }

    /**
     * 预留的参数检查入口，未设置 holder 时原样返回
     *
     * @param map 待检查的 map
     * @return 检查后的 map
     */
    protected HashMap<String, String> checkedMap( HashMap<String, String> map) {
        if (null != holder) {
            throw null;
        }
        return map;
    }

    /**
     * 根据已有的 {@link IResponse} 类型，推断程序应该给出的实际类型<br>
     * <p>
     * eg:
     * <ul>
     * <li>对于类型 {@link IResponse<String>} 应该返回 {@link ResponseBean<String>}</li>
     * <li>对于类型 {@link IResponse<Object>} 应该返回 {@link ResponseBean<Object>}</li>
     * </ul>
     *
     * @param response 我们要处理的 {@link IResponse} 类型
     * @return 程序应该用来做为解析类型的 {@link ParameterizedType} 类型
     */
    protected <T> ParameterizedType resolveResponseType(IResponse<T> response) {
        final Type[] genericParameterType;
        genericParameterType = response.getClass().getGenericInterfaces();

        final ParameterizedType superType;
        if (genericParameterType.length > 0 && genericParameterType[0] instanceof ParameterizedType) {
            Type genericType = ((ParameterizedType) genericParameterType[0]).getActualTypeArguments()[0];
            final ParameterizedType type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{genericType});

            superType = type;
        } else {
            superType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return superType;
    }

    /**
     * 根据已有的 {@link IResponse} 类型，推断程序应该给出的实际类型<br>
     * <p>
     * eg:
     * <ul>
     * <li>对于类型 {@link IResponse<String>} 应该返回 {@link ResponseBean<List<String>>}</li>
     * <li>对于类型 {@link IResponse<Object>} 应该返回 {@link ResponseBean<Object>}</li>
     * </ul>
     *
     * @param response 我们要处理的 {@link IResponse} 类型
     * @return 程序应该用来做为解析类型的 {@link ParameterizedType} 类型
     */
    protected <T> ParameterizedType resolveListResponseType(IResponse<T> response) {
        ParameterizedType superType;

        final java.lang.reflect.Type[] paramTypes = response.getClass().getGenericInterfaces();
        if (paramTypes.length > 0 && paramTypes[0] instanceof ParameterizedType) {
            // 向上遍历开始找泛型
            List<GenericTypeUtils.TypeArgRef> n = new ArrayList<>();
            n.add(new GenericTypeUtils.TypeArgRef(0, 0));
            n.add(new GenericTypeUtils.TypeArgRef(1, 0));
            Class<?> genericType = GenericTypeUtils.getTypeArgument(response, 0, n);
            final ParameterizedType first = new ParameterizedTypeImpl(List.class, new Class[]{genericType});
            superType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{first});
        } else {
            superType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return superType;
    }


}

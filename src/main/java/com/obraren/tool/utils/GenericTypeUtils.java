/*
 * Reads a Class out of the type arguments of a generic interface that a class declares, walking
 * nested type arguments one level per TypeArgRef. getTypeArgument passes the object's runtime
 * class to getGenericInterfaceArgument. That method picks one directly declared interface by
 * position, validates the TypeArgRef list and starts resolveTypeArgument at depth 0. Each
 * recursive step uses the typeArgIndex of the entry for its depth. An out-of-range position or an
 * unresolvable type yields null, but a malformed index list throws IllegalArgumentException.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 通过反射获取对象所实现泛型接口的类型参数，获取不到时返回 null
 */
public class GenericTypeUtils
{
    public static boolean hasGenericInterfaces(Class target)
    {
        if (target == null)
        {
            return false;
        }

        // Only interfaces declared directly on this class are returned; interfaces declared on
        // superclasses are not.
        Type[] genericInfs = target.getGenericInterfaces();
        return genericInfs != null && genericInfs.length > 0;
    }

    private static void checkIndexes(List<TypeArgRef> indexes)
    {
        if (indexes == null || indexes.isEmpty())
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        TypeArgRef curEntry = indexes.get(0);
        int len = indexes.size();
        // Entry i must carry index i, so the list has to be ordered 0, 1, 2 and so on; for
        // example, indexes [0,1] pass and [1,0] throws.
        for (int i = 0; i < len; ++i)
        {
            if (i != indexes.get(i).index)
            {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
        }
    }

    private static Class resolveTypeArgument(Type generic, int curPos,
                                             int end, boolean useCurPos, List<TypeArgRef> indexes)
    {
        // 泛型接口的中间层处理
        if (useCurPos || curPos < end)
        {
            // With useCurPos set, the first entry is reused at every depth instead of the entry
            // for the current depth.
            TypeArgRef curArgRef = useCurPos? indexes.get(0) : indexes.get(curPos);
            if (generic instanceof ParameterizedType)
            {
                ParameterizedType pt = (ParameterizedType) generic;
                Type[] actualTypeArgs = pt.getActualTypeArguments();
                int argLen = actualTypeArgs.length;
                int argIndex = curArgRef.typeArgIndex;
                if (argIndex < 0 || argIndex >= argLen)
                {
                    return null;
                }
                else
                {
                    return resolveTypeArgument(actualTypeArgs[argIndex], curPos + 1, end, useCurPos, indexes);
                }
            }
        }

        // This is reached once every entry is consumed or the current type is not parameterized.
        // For Foo<Map<String,Integer>> with typeArgIndex 0 then 1, the walk goes Foo to
        // Map<String,Integer> to Integer and returns Integer.class. A wildcard or type variable
        // gives null.
        if (generic instanceof Class)
        {
            return (Class)generic;
        }
        else if (generic instanceof ParameterizedType)
        {
            // 泛型的类型刚好是叶子节点
            ParameterizedType pt = (ParameterizedType) generic;
            return (Class) pt.getRawType();
        }
        else
        {
            return null;
        }
    }

    /**
     * @param target 执行反射的对象
     * @param  targetIndex 对象继承了多个接口，需要指定获取的参数是第几个接口的
     * @param indexes  逐层指定要取的泛型参数位置
     * @return 反射获取到的对象，拿不到的话就是 null
     */
    public static Class getTypeArgument(Object target, int targetIndex, List<TypeArgRef> indexes)
    {
        if (target == null)
        {
            return null;
        }
        return getGenericInterfaceArgument(target.getClass(), targetIndex, indexes);
    }

    public static Class getGenericInterfaceArgument(Class target, int targetIndex, List<TypeArgRef> indexes)
    {
        if (!hasGenericInterfaces(target) || indexes == null || indexes.isEmpty())
        {
            // 没有泛型接口或 indexes 为空时返回 null
            return null;
        }
        Type[] genericInfs = target.getGenericInterfaces();
        if (targetIndex < 0 || targetIndex >= genericInfs.length)
        {
            return null;
        }
        checkIndexes(indexes);

        TypeArgRef curEntry = indexes.get(0);
        int end = indexes.size();

        return resolveTypeArgument(genericInfs[targetIndex], 0, end, false, indexes);
    }

    public static class TypeArgRef
    {
        public int index;
        public int typeArgIndex;

        public TypeArgRef(){}

        public TypeArgRef(int index, int typeArgIndex)
        {
            this.index = index;
            this.typeArgIndex = typeArgIndex;
        }
    }

}

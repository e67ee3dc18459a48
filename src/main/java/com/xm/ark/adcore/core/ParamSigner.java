package com.xm.ark.adcore.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 参数签名接口
 */
public interface ParamSigner {

    /**
     * 签名
     *
     * @param map 需要签名的参数
     * @return 返回 map 签名后的 "sign"
     */
    String sign(@NonNull Map<String, String> map);
}

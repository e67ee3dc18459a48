/*
 * Opens MMKV storage by id in multi-process mode, so several processes can share it.
 */
package com.xm.ark.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * 多进程共享的 MMKV 实例
 */
public class MMKVUtils {

    public static MMKV mmkvWithID(String id) {
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }
}

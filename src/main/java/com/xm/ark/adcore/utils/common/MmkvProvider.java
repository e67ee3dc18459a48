/*
 * Opens the MMKV instance for a name in multi-process mode, so all processes share it.
 */
package com.xm.ark.adcore.utils.common;

import com.tencent.mmkv.MMKV;

/**
 * 按名字取多进程MMKV实例
 */
public class MmkvProvider {

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }
}

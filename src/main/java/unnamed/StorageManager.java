/*
 * Opens an MMKV store by id in multi-process mode, so the app's processes share one file. MMKV
 * must already be initialised.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 按文件名取得键值存储
 */
public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public MMKV getStorage(String name) {
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }
}

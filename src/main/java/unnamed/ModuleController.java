package unnamed;

public class ModuleController {

    /**
     * 当前模块开关
     */
    private static boolean enabled;

    private static ModuleCallback callback;

    public static void release() {
        if (callback != null) {
            callback.release();
        }
    }

    public static void setEnabled(boolean state) {
        enabled = state;
        if (callback != null) {
            callback.init();
        }
    }

    /**
     * 模块化需要实现的的方法
     */
    public interface ModuleCallback {
        void init();

        void release();
    }

}

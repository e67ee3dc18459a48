/*
 * Static accessors over MmkvUtils for the state of the launch flow, each read with an explicit
 * default. Several methods are aliases that share one stored value: flagValue of getFlagValue,
 * setNatureChannel of setCachedBool, loadDataA of loadCinemaFlag, and getStoredValue of
 * getCachedValue.
 */
package unnamed;

import com.obraren.tool.utils.MmkvUtils;

/**
 * 启动流程保存的状态：激活渠道、是否自然量、审核开关等
 */
public class Preferences {

    /**
     * These are the stored key strings; renaming one leaves values already saved on devices
     * unreachable.
     */
    private static final String KEY_CHANNEL = "startup_activity_channel";
    private static final String KEY_NATURE = "startup_is_nature";
    private static final String KEY_FLAG = "startup_flag_value";
    private static final String KEY_ENABLED = "startup_enabled";
    private static final String KEY_INITIALIZED = "startup_initialized";
    private static final String KEY_CINEMA = "startup_cinema_flag";
    private static final String KEY_WINNING_IDEA = "startup_winning_idea";

    /**
     * 激活渠道，未激活时为空
     */
    public static String getCachedValue() {
        return MmkvUtils.getString(KEY_CHANNEL, "");
    }

    public static void setCachedValue(String channel) {
        MmkvUtils.putString(KEY_CHANNEL, channel);
    }

    /**
     * 是否自然量（未归因前按自然量处理）
     */
    public static boolean isCachedBool() {
        return MmkvUtils.getBoolean(KEY_NATURE, true);
    }

    public static void setCachedBool(boolean isNature) {
        MmkvUtils.putBoolean(KEY_NATURE, isNature);
    }

    public static void setNatureChannel(boolean isNature) {
        setCachedBool(isNature);
    }

    /**
     * 审核（受限）模式
     */
    public static boolean getFlagValue() {
        // False by default, so restricted mode stays off until setFlagValue(true) is stored.
        return MmkvUtils.getBoolean(KEY_FLAG, false);
    }

    public static boolean flagValue() {
        return getFlagValue();
    }

    public static void setFlagValue(boolean value) {
        MmkvUtils.putBoolean(KEY_FLAG, value);
    }

    /**
     * isEnabled and isInitialized default to false and change only through their own setters in
     * this class.
     */
    public static boolean isEnabled() {
        return MmkvUtils.getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        MmkvUtils.putBoolean(KEY_ENABLED, enabled);
    }

    public static boolean isInitialized() {
        return MmkvUtils.getBoolean(KEY_INITIALIZED, false);
    }

    public static void setInitialized(boolean initialized) {
        MmkvUtils.putBoolean(KEY_INITIALIZED, initialized);
    }

    /**
     * 隐私协议已同意、启动流程已走过
     */
    public static boolean loadCinemaFlag() {
        // False by default, so a fresh install counts as not yet agreed until saveCinemaFlag(true)
        // runs.
        return MmkvUtils.getBoolean(KEY_CINEMA, false);
    }

    public static void saveCinemaFlag(boolean flag) {
        MmkvUtils.putBoolean(KEY_CINEMA, flag);
    }

    /**
     * 启动时是否查询归因：隐私协议同意后才查询
     */
    public static boolean loadDataA() {
        return loadCinemaFlag();
    }

    public static void setWinningIdea(String winningIdea) {
        // getStoredTag reads this value back and returns an empty string until it is first saved.
        MmkvUtils.putString(KEY_WINNING_IDEA, winningIdea);
    }

    public static String getStoredValue() {
        return getCachedValue();
    }

    public static String getStoredTag() {
        return MmkvUtils.getString(KEY_WINNING_IDEA, "");
    }
}

/*
 * Callback contract for the launch-screen activation flow: the flow reports its final status, and
 * the host can later load a splash ad.
 */
package unnamed;

/**
 * 启动页的激活流程：结束时回调状态（true 为审核/受限模式）
 */
public interface Activator {

    void onStatusChanged(boolean status);

    /**
     * 非自然量用户在进入主界面后加载开屏广告
     */
    void loadAd();
}

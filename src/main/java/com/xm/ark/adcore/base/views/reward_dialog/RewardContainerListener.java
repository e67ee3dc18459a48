/*
 * Callbacks the reward panels use to open recommendation URLs, close, complete and check
 * completion.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

public interface RewardContainerListener {

    /**
     * 打开推荐位链接url
     */
    void openUrl(String url);

    /**
     * 完成
     */
    void onComplete();

    /**
     * 关闭
     */
    void onClose();

    /**
     * 完成了任务
     */
    boolean isRewardComplete();

}

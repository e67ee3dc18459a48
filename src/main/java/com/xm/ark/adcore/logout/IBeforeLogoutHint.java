/*
 * A single action the host runs before the logout hint page appears.
 */
package com.xm.ark.adcore.logout;

/**
 * 宿主在注销提示页出现前要做的事（由SceneAdParams按类给出，注销时创建并执行）
 */
public interface IBeforeLogoutHint {

    void run();
}

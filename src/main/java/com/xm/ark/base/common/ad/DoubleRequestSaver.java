/*
 * One static slot: save overwrites it, and peek returns it without clearing it, so the same
 * request stays until it is replaced.
 */
package com.xm.ark.base.common.ad;

/**
 * 暂存中奖弹窗的翻倍请求：打开弹窗前 save，弹窗里 peek
 */
public class DoubleRequestSaver {

    private static IGeneralDialogDoubleRequest sRequest;

    public static void save(IGeneralDialogDoubleRequest request) {
        sRequest = request;
    }

    public static IGeneralDialogDoubleRequest peek() {
        return sRequest;
    }
}

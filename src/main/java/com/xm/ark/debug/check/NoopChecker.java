/*
 * Chain member whose check does nothing, whose tag is null and which reports no problem.
 */
package com.xm.ark.debug.check;

import android.content.Context;

/**
 * 通用检查器，作为链尾，实现无作用功能
 */
final class NoopChecker extends BaseChecker {

    NoopChecker(BaseChecker parent) {
        super(parent);
    }

    @Override
    String getTag() {
        return null;
    }

    @Override
    public void check(Context context) {
    }
}

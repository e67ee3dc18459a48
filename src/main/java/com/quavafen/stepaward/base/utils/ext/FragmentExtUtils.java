package com.quavafen.stepaward.base.utils.ext;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Creates a tab fragment from its ARouter path.
 */
public class FragmentExtUtils {

    public static Fragment createFragment(String path) {
        Object target = ARouter.getInstance().build(path).navigation();
        return target instanceof Fragment ? (Fragment) target : null;
    }
}

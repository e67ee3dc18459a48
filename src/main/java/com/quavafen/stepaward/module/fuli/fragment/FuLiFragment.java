package com.quavafen.stepaward.module.fuli.fragment;

import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

/**
 * The welfare (sign-in) tab: the SDK's sign and welfare H5 page.
 */
public class FuLiFragment extends SceneSdkSignFragment {
}

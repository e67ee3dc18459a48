package com.quavafen.stepaward.module.fuli.fragment;

import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

/**
 * The server-configured welfare tab: the SDK's sign and welfare H5 page.
 */
public class DynamicFuLiFragment extends SceneSdkSignFragment {
}

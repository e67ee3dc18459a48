package com.quavafen.stepaward.business.web.fake;

import com.xm.ark.adcore.web.CommonWebViewActivity;

/**
 * The app's full-screen H5 page that pages and pushes open (JsActionRouter): the SDK's web page with the
 * options of the launching intent.
 */
public class FakeCommonWebActivity extends CommonWebViewActivity {
}

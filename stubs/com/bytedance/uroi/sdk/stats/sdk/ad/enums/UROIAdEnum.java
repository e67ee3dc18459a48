// Stand-in for the ByteDance UROI ad-statistics SDK, which no registry serves: the enums the app reports with.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    public enum Operate {
        ad_request, ad_fill, ad_show, ad_click
    }

    public enum UnionType {
        waterfall_target, unknown_price
    }
}

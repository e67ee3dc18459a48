// Stand-in for the ByteDance UROI ad-statistics SDK, which no registry serves. The app imports its nested enums by their
// binary names (UROIAdEnum$Operate ...), so each stands here as a top-level enum of that name.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public enum UROIAdEnum$ADN {
    bytedance_pangle, gdt, baidu, other
}

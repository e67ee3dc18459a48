/*
 * Factory contract that returns a banner view holder of the chosen holder type.
 */
package com.quavafen.stepaward.base.view.MZBanner;

/**
 * 创建 Banner holder
 */
public interface HolderCreator<VH extends BannerViewHolder> {


    VH createHolder();
}

package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

/**
 * Banner holder样板类
 *
 * @param <T> 泛型
 */
public interface BannerViewHolder<T> {

    /**
     * 创建View;
     * @param context
     */
    View createView(Context context);


    /**
     * 绑定数据
     */
    void bindData(Context context, int position, T t);
}

/*
 * Shows NearbySpeedBean rows, each with its name and its speed followed by "Mbps".
 */
package com.zensaza.traffic.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.NearbySpeedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby networks and their speeds.
 */
public class NearbySpeedAdapter extends BaseQuickAdapter<NearbySpeedBean, BaseViewHolder> {

    public NearbySpeedAdapter(List<NearbySpeedBean> data) {
        // Copies the list, so the adapter's own changes never touch the caller's list, and a list
        // the caller cannot modify still works here.
        super(R.layout.item_nearby_speed, new ArrayList<>(data));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NearbySpeedBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // For example, a speed of 120 is shown as "120Mbps".
        holder.setText(R.id.tv_speed, item.getSpeedMbps() + "Mbps");
    }
}

/*
 * Shows detection items and, unless constructed as already detected, plays a timed scan over them
 * on the main thread. setData replaces the list and posts detect(0). Each step marks the previous
 * item done, marks the current one detecting, reports its title, and posts the next step
 * DETECT_STEP_MILLIS later. Once the index passes the end, playEntryAnimation runs once. Pending
 * steps on the shared handler are dropped on new data and on detach.
 */
package com.xm.wifi.safedetect.data;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测项列表：逐项检测，每项开始时回调 updateTitle，全部完成后回调 playEntryAnimation
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.ViewHolder> {

    /** 每项检测耗时 */
    public static final long DETECT_STEP_MILLIS = 600;

    public interface OnDetectListener {
        void updateTitle(int position, String title);

        void playEntryAnimation();
    }

    private final boolean detected;
    private final OnDetectListener listener;
    private final List<DetectItem> data = new ArrayList<>();
    /**
     * Uses the main looper, so every step runs on the UI thread, where notify calls are allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param detected true 时直接显示为已检测，不再逐项检测
     */
    public DetectListAdapter(boolean detected, OnDetectListener listener) {
        this.detected = detected;
        this.listener = listener;
    }

    public void setData(List<DetectItem> items) {
        // Cancels a scan still in progress; without this, two chains would advance the same list.
        handler.removeCallbacksAndMessages(null);
        data.clear();
        data.addAll(items);
        if (detected) {
            // In detected mode, every item is shown as done and the listener is never called.
            for (DetectItem item : data) {
                item.setState(DetectItem.STATE_DONE);
            }
        }
        notifyDataSetChanged();
        if (!detected) {
            // Posted rather than called directly, so the first step runs on a later turn of the
            // main loop and not inside setData.
            handler.post(() -> detect(0));
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<DetectItem> getData() {
        return data;
    }

    private void detect(int position) {
        if (position > 0) {
            // Each step closes the previous item. With 3 items: detect(0) marks item 0 detecting,
            // detect(1) marks 0 done and 1 detecting, and detect(3) marks 2 done and then reaches
            // the end.
            data.get(position - 1).setState(DetectItem.STATE_DONE);
            notifyItemChanged(position - 1);
        }
        // With an empty list, detect(0) comes straight here, so playEntryAnimation fires on the
        // first post with no delay.
        if (position >= data.size()) {
            if (listener != null) {
                listener.playEntryAnimation();
            }
            return;
        }
        DetectItem item = data.get(position);
        item.setState(DetectItem.STATE_DETECTING);
        notifyItemChanged(position);
        if (listener != null) {
            listener.updateTitle(position, item.getTitle());
        }
        // A full scan takes the item count times 600 ms; for example, 3 items end after 1800 ms.
        handler.postDelayed(() -> detect(position + 1), DETECT_STEP_MILLIS);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropping the pending posts stops the scan chain once the adapter no longer has a
        // RecyclerView.
        handler.removeCallbacksAndMessages(null);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DetectItem item = data.get(position);
        holder.tvTitle.setText(item.getTitle());
        int state = item.getState();
        // Any state other than DONE or DETECTING shows the wait text.
        holder.tvState.setText(state == DetectItem.STATE_DONE ? R.string.wifi_detect_state_done
                : state == DetectItem.STATE_DETECTING ? R.string.wifi_detect_state_detecting : R.string.wifi_detect_state_wait);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvState;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_detect_item_title);
            tvState = itemView.findViewById(R.id.tv_detect_item_state);
        }
    }
}

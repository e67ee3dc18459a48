package com.zensaza.traffic.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

/**
 * Controlled apps with their traffic limit; in edit mode each row shows a check box to pick it for removal.
 */
public class ApplicationControlAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public ApplicationControlAdapter() {
        super(R.layout.item_application_control);
        addChildClickViewIds(R.id.iv_check);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ApplicationPackAgeBean item) {
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo info = item.getApplicationInfo();
        try {
            // the kept entries hold only the package name and uid: read the rest from the system
            info = pm.getApplicationInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        holder.setImageDrawable(R.id.iv_app_icon, info.loadIcon(pm));
        holder.setText(R.id.tv_app_name, info.loadLabel(pm));
        holder.setText(R.id.tv_traffic_limit, item.getTraffic() + "MB");
        holder.setGone(R.id.iv_check, !item.isEdit());
        holder.getView(R.id.iv_check).setSelected(item.isSelect());
    }
}

/*
 * Binds each ApplicationPackAgeBean to a row showing the app's icon and label, both read through
 * the PackageManager of the adapter's context.
 */
package com.zensaza.traffic.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

/**
 * Installed apps: icon and name.
 */
public class ApplicationPackageAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public ApplicationPackageAdapter() {
        super(R.layout.item_application_package);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ApplicationPackAgeBean item) {
        PackageManager pm = getContext().getPackageManager();
        // For a bean read back from storage, this is a stub with only the package name and uid. It
        // is not re-read here, so the label falls back to the package name and the icon to the
        // system default.
        ApplicationInfo info = item.getApplicationInfo();
        holder.setImageDrawable(R.id.iv_app_icon, info.loadIcon(pm));
        holder.setText(R.id.tv_app_name, info.loadLabel(pm));
    }
}

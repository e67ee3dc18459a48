/*
 * Dialog that shows one UpgradeBean and reports the user's choice through an optional listener.
 * onCreate reads the force flag to decide cancelability and whether the cancel button shows, and
 * asks UpgradeManager.hasCachedUpgrade once to choose between an install action and a confirm
 * action. Without a listener the buttons do nothing beyond dismissing where allowed.
 */
package com.obraren.tool.forceupgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

import unnamed.UpgradeManager;

/**
 * 升级对话框：展示新版本说明；安装包已下载时"立即安装"拉起安装，否则"确定"后在后台下载；
 * 强制升级时不能取消
 */
public class CheckUpgradeDialog extends Dialog {

    private final UpgradeBean upgradeBean;
    private UpgradeDialogListener listener;

    public interface UpgradeDialogListener {
        void onCancel();

        void onConfirm();

        void onInstall();
    }

    public CheckUpgradeDialog(@NonNull Activity activity, UpgradeBean upgradeBean) {
        super(activity);
        this.upgradeBean = upgradeBean;
    }

    public void setListener(UpgradeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huyi_dialog_app_upgrade);
        boolean force = upgradeBean.getIsNeedForceUpdate();
        // Back cannot dismiss a forced dialog, and outside touches never dismiss either kind.
        setCancelable(!force);
        setCanceledOnTouchOutside(false);

        TextView version = findViewById(R.id.tv_upgrade_version);
        TextView content = findViewById(R.id.tv_upgrade_content);
        TextView confirm = findViewById(R.id.tv_upgrade_confirm);
        View cancel = findViewById(R.id.tv_upgrade_cancel);
        version.setText(upgradeBean.getVersionName());
        content.setText(upgradeBean.getContent());
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);

        // Read once at creation; a download that finishes while the dialog is open does not switch
        // the button to install.
        boolean downloaded = UpgradeManager.hasCachedUpgrade();
        confirm.setText(downloaded ? R.string.huyi_upgrade_install : R.string.huyi_upgrade_confirm);
        confirm.setOnClickListener(v -> {
            if (downloaded) {
                if (listener != null) {
                    listener.onInstall();
                }
            } else if (listener != null) {
                listener.onConfirm();
            }
            // A forced dialog stays open after confirm or install, so the user cannot move past
            // it.
            if (!force) {
                dismiss();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            // Only reachable when not forced, since the cancel button is hidden otherwise.
            dismiss();
        });
    }
}

/*
 * Shows a centered dialog that cannot be cancelled and asks the user to open a permission. When
 * the user taps open, it may launch an activity built from a decoded intent action. onViewCreated
 * binds the views and then uses the revoked flag to pick one of two looks, each of which swaps the
 * background image and the bottom text. The open button checks the app op only when revoked is
 * false and the device runs KitKat or newer, and it launches the activity only if the mode is not
 * MODE_ALLOWED. Both buttons end by dismissing the dialog.
 */
package com.zensaza.traffic.dialog;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.umeng.socialize.utils.ContextUtil;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * @desc: 权限dialog
 */
public class TrafficPermisDialog extends DialogFragment {
    private ImageView backgroundImage;
    private TextView openButton;
    private ImageView closeButton;
    private TextView bottomText;
    private Context context;
    /**
     * Chooses between the revoked and the normal look in onViewCreated. When it is true, the open
     * button skips the check and only closes the dialog.
     */
    private boolean revoked;

    private void initViews(View view) {
        backgroundImage = view.findViewById(R.id.iv_bg_img);
        openButton = view.findViewById(R.id.tv_to_open);
        closeButton = view.findViewById(R.id.iv_close);
        bottomText = view.findViewById(R.id.tv_bottom_text);

        openButton.setOnClickListener(v -> {
            if (!revoked) {
                // AppOpsManager.checkOpNoThrow needs API 19, so on older devices the button just
                // closes the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                    int mode;
                    // The op is checked for this process's uid together with the package name from
                    // ContextUtil. checkOpNoThrow returns a mode instead of throwing when the uid
                    // and package do not match.
                    mode = appOps.checkOpNoThrow(StringDecoder.decode(""), android.os.Process.myUid(), ContextUtil.getPackageName());
                    // Any mode other than MODE_ALLOWED, for example MODE_IGNORED or MODE_DEFAULT,
                    // starts the activity with request code 10 from this fragment.
                    if (!(mode == AppOpsManager.MODE_ALLOWED)) {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        startActivityForResult(intent, 10);
                    }
                }
            }
            // The dialog is dismissed on every path, even right after the activity is launched.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        closeButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Needs initViews to have run first, because before onViewCreated the image and text fields
     * are still null.
     */
    public void showRevokedState() {
        backgroundImage.setImageResource(R.drawable.icon_traffic_permiss_del_bg);
        bottomText.setText(StringDecoder.decode(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.dialog_traffic_permission, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are ignored, so only the open and close buttons can remove
        // the dialog.
        setCancelable(false);

        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is centered with no width change, and onStart adds nothing, so the window
        // keeps its default dialog size.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        if (revoked) {
            showRevokedState();
        } else {
            showPermissionState();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Counterpart of showRevokedState using the normal background, and it has the same need for
     * initialized views.
     */
    public void showPermissionState() {
        backgroundImage.setImageResource(R.drawable.icon_traffic_permis_app_bg);
        bottomText.setText(StringDecoder.decode(""));
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

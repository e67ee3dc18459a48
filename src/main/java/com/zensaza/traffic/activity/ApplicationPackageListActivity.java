/*
 * Lists the installed packages and lets the user set a traffic limit for one of them. A background
 * thread wraps each installed PackageInfo in a bean and then signals a Handler, which hands the
 * list to the adapter. Tapping a row opens a dialog; its callback parses the limit, returns the
 * bean as result 2, and merges it into the list that Hawk keeps, matching entries by application
 * uid. The screen then closes.
 */
package com.zensaza.traffic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.PackageUtils;
import com.zensaza.traffic.adapter.ApplicationPackageAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationPackListBinding;
import com.zensaza.traffic.dialog.AppTrafficSetDialog;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationPackageListActivity extends AbstractActivity<ActivityApplicationPackListBinding> {
    private Context context;
    private Thread loadThread;
    private List<ApplicationPackAgeBean> packages = new ArrayList<>();
    private ApplicationPackageAdapter packageAdapter;
    private AppTrafficSetDialog trafficDialog;


    /**
     * A no-argument Handler binds to the looper of the thread that creates it; here that is the
     * activity's, so message 1 brings the adapter update back from the loader thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                packageAdapter.setList(packages);
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected ActivityApplicationPackListBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityApplicationPackListBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        context = this;
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.tvTitle.setText(StringDecoder.decode(""));
        initList();

    }

    private void initList() {
        if (packageAdapter == null) {
            packageAdapter = new ApplicationPackageAdapter();
        }
        binding.rvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvPackage.setAdapter(packageAdapter);
        // The guard keeps one loader per activity instance even if initList runs again.
        if (loadThread == null) {
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                   // Copies the result so the loop works on its own list.
                   List<PackageInfo> list = new ArrayList<>(PackageUtils.getInstalledPackages(context));

                    for (int i = 0; i < list.size(); i++) {
                        ApplicationPackAgeBean bean = new ApplicationPackAgeBean();
                        bean.setPackageInfo(list.get(i));
                        packages.add(bean);
                    }

                    // The adapter is not touched from this thread; the handler applies the list
                    // once every bean has been added.
                    handler.sendEmptyMessage(1);
                    // 字段可能已在 onDestroy 中置空，直接中断当前线程
                    Thread.currentThread().interrupt();
                }
            });
            loadThread.start();
        }

        packageAdapter.setOnItemClickListener(this::showTrafficDialog);
    }


    /*
    * 设置流量上限
    * */
    private void showTrafficDialog(BaseQuickAdapter adapter, View view, int i) {
        // The dialog is created once and reused; the listener is set again on each show.
        if (trafficDialog == null) {
            trafficDialog = new AppTrafficSetDialog();
        }
        trafficDialog.setListener(this::saveTraffic);
        trafficDialog.show(getSupportFragmentManager(), " ");
        // Passes the tapped row's bean so the callback gets back the same object that it updates
        // and saves.
        trafficDialog.setPackageBean(packageAdapter.getData().get(i));
    }

    /*
    * 返回键监听
    * */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 保存流量上限
     */
    private void saveTraffic(String traffic, ApplicationPackAgeBean bean) {
        Intent intent = new Intent();
        // Float.valueOf throws NumberFormatException if the dialog text is not a number.
        bean.setTraffic(Float.valueOf(traffic));
        intent.putExtra(StringDecoder.decode(""), bean);
        setResult(2, intent);

        // Merge rule: each stored entry whose uid matches gets the new info and limit, and if none
        // match the bean goes in at the front. For example, with stored uids 10100 and 10200,
        // saving 10200 updates it in place, while saving 10300 makes the list 10300, 10100, 10200.
        if (Hawk.contains(StringDecoder.decode(""))) {
            List<ApplicationPackAgeBean> list = Hawk.get(StringDecoder.decode(""));
            boolean isXiu = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getApplicationInfo().uid == bean.getApplicationInfo().uid) {
                    list.get(i).setApplicationInfo(bean.getApplicationInfo());
                    list.get(i).setTraffic(bean.getTraffic());
                    isXiu = true;
                }
            }

            if (!isXiu) {
                list.add(0, bean);
            }
            Hawk.put(StringDecoder.decode(""), list);
        } else {
            // With no stored list yet, the bean becomes a one-entry list.
            List<ApplicationPackAgeBean> list = new ArrayList<>();
            list.add(bean);
            Hawk.put(StringDecoder.decode(""), list);

        }
        // The dialog is dismissed before finish so it does not outlive the closing activity.
        trafficDialog.dismiss();
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts the loader if it is still referenced and drops the reference along with the
        // activity.
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
    }
}

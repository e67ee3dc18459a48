/*
 * Hosts the bottom tab bar. MainTabPresenter loads the tab list and calls showTabs, which asks the
 * presenter for one fragment per tab, builds a label for each and selects the first. selectTab
 * swaps the fragment into the container, recolors every label and reports the index back to the
 * presenter. The presenter also drives the float window through the two float-window callbacks.
 * onCreate also starts the upgrade check, the privacy-version dialog and the periodic step
 * notification check.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.lauch.ActivityLifecycleHelper;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.notify.StepNotifyHelper;
import com.xm.ark.privacyAgreement.PrivacyAgreementVChangeDialog;
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainTabPresenter;
import unnamed.UpgradeManager;

/**
 * 主界面：底部标签，每个标签一个页面（由 MainTabPresenter 创建）
 */
public class MainActivity extends AppCompatActivity implements MainTabView {

    private MainTabPresenter presenter;
    private final List<Fragment> tabFragments = new ArrayList<>();
    private LinearLayout tabBar;
    /**
     * -1 means no tab has been chosen yet, so the first selectTab(0) is never skipped as a repeat.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        presenter = new MainTabPresenter(this, this);
        presenter.init();
        // 进入主界面后检查更新；升级弹窗跳过启动流程忽略的页面
        UpgradeManager.init(getApplicationContext(), ActivityLifecycleHelper.getInstance());
        UpgradeManager.checkUpgrade();
        PrivacyAgreementVChangeDialog.showIfVersionChanged();
        StepNotifyHelper.startPeriodicCheck(this, this);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showTabs(List<MainTabBean> tabs, boolean fromCache) {
        List<Fragment> fragments = presenter.createTabFragments(tabs);
        // Keeps the current tabs when the presenter returns none or the activity is closing;
        // fromCache plays no part here.
        if (fragments == null || fragments.isEmpty() || isFinishing()) {
            return;
        }
        tabFragments.clear();
        tabFragments.addAll(fragments);
        tabBar.removeAllViews();
        for (int i = 0; i < tabFragments.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            // MainTabPresenter 把标签文字放在页面参数里
            Bundle args = tabFragments.get(i).getArguments();
            tab.setText(args != null ? args.getString(StringDecoder.decode("")) : null);
            tab.setOnClickListener(v -> selectTab(index));
            // Zero width with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Reset here so a reload selects tab 0 again, even if tab 0 was already selected.
        selectedIndex = -1;
        selectTab(0);
    }

    private void selectTab(int index) {
        // Ignores taps on the tab already shown and indexes beyond the fragment list.
        if (index == selectedIndex || index >= tabFragments.size()) {
            return;
        }
        selectedIndex = index;
        // commitAllowingStateLoss lets the swap go through after state has been saved, where a
        // plain commit would throw; the swap is then lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_tab_container, tabFragments.get(index))
                .commitAllowingStateLoss();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.main_tab_text_selected : R.color.main_tab_text_normal));
        }
        presenter.onTabSelected(index);
    }

    @Override
    public void showGuideDialog() {
    }

    @Override
    public void showFloatWindow(int times) {
        // A count of zero or less shows nothing; any positive count shows the window once per
        // call.
        if (times > 0) {
            FloatWindowManager.INSTANCE.show(this);
        }
    }

    @Override
    public void setFloatWindowVisible(boolean visible) {
        if (visible) {
            FloatWindowManager.INSTANCE.show(this);
        } else {
            FloatWindowManager.INSTANCE.dismiss();
        }
    }
}

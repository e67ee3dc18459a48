/*
 * Shows the stored list of apps that have traffic limits and lets the user remove entries. The
 * list is read from Hawk into packageList when the view is built and again on each resume, so
 * entries saved by the package picker appear after it closes. The edit button toggles a mode in
 * which rows show a check control; leaving that mode deletes the checked rows, writes the trimmed
 * list back to Hawk and closes the screen with result 5.
 */
package com.zensaza.traffic.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.ApplicationControlAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationControlBinding;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationControlActivity extends AbstractActivity<ActivityApplicationControlBinding> {
    private ApplicationControlAdapter adapter;
    private boolean editMode = false;
    /**
     * Working copy of the stored entries; deletions are applied here before it is written back to
     * storage.
     */
    private List<ApplicationPackAgeBean> packageList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected ActivityApplicationControlBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityApplicationControlBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        if (adapter == null) {
            adapter = new ApplicationControlAdapter();
        }
        binding.rvApplication.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvApplication.setAdapter(adapter);
        // Without the stored key the adapter is given an empty list.
        if (Hawk.contains(StringDecoder.decode(""))) {
            List<ApplicationPackAgeBean> list = Hawk.get(StringDecoder.decode(""));
            packageList.addAll(list);
        }

        adapter.setList(packageList);

        adapter.setOnItemChildClickListener(this::onItemCheckClick);
        binding.tvAdd.setOnClickListener(this::onAddClick);
        binding.tvEdit.setOnClickListener(this::onEditToggleClick);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Reloads on every resume, replacing packageList's contents, so an entry just saved by
            // the package list screen is shown without restarting this screen.
            if (Hawk.contains(StringDecoder.decode(""))) {
                List<ApplicationPackAgeBean> list = Hawk.get(StringDecoder.decode(""));
                StringDecoder.decode("");
                String sizeText = "" + list.size();
                packageList.clear();
                packageList.addAll(list);
                adapter.setList(list);
            }

        }
    }

    /*添加*/
    @SensorsDataInstrumented
    private void onAddClick(View view) {
        // Launched without a request code, so this screen picks up the new entry through the
        // reload in onResume rather than through a result.
        startActivity(new Intent(this, ApplicationPackageListActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * Only clicks on the check view toggle that row's selection flag; other child clicks are
     * ignored.
     */
    private void onItemCheckClick(BaseQuickAdapter adapter1, View view, int position) {
        if (view.getId() == R.id.iv_check) {
            adapter.getData().get(position).setSelect(!adapter.getData().get(position).isSelect());
            adapter.notifyItemChanged(position);
        }
    }

    /*编辑*/
    @SensorsDataInstrumented
    private void onEditToggleClick(View view) {
        // The first tap enters edit mode and sets the edit flag on every row. The second tap
        // clears it, removes the checked rows, saves and finishes.
        editMode = !editMode;
        if (editMode) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(true);
            }
            adapter.notifyDataSetChanged();
            binding.tvEdit.setText(StringDecoder.decode(""));
        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(false);
            }
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isSelect() ) {
                    // Removal is by object from packageList, not by index from the adapter data,
                    // so the loop's indices over the adapter list are not shifted.
                    packageList.remove(adapter.getData().get(i));

                }
            }

            // The trimmed list overwrites the stored one under the same key that initView and
            // onResume read.
            Hawk.put(StringDecoder.decode(""), packageList);
            adapter.notifyDataSetChanged();
            setResult(5);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Uses the same result code 5 as leaving edit mode, so both exits report alike to the
        // caller.
        setResult(5);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}

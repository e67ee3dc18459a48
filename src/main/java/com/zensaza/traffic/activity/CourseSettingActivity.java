/*
 * Settings screen for four values (low speed, high speed, day of month and an extra value) that
 * are loaded from MMKV storage, edited through dialogs and saved again on confirm. initView
 * preloads the labels and fields, then wires each row. The three value rows share one
 * TrafficSettingDialog, and the day row uses a date picker. Every callback updates both the label
 * and its field, and the fields are the state the confirm handler reads. Confirm persists all four
 * fields and returns low speed and day only when low speed is non-zero; otherwise it shows a toast
 * and closes without calling setResult.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.CacheWriter;
import com.zensaza.traffic.databinding.ActivityCourseSettingBinding;
import com.zensaza.traffic.weight.TrafficSettingDialog;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;
import com.obraren.tool.utils.MmkvUtils;

import java.util.Date;

import unnamed.DatePickerBuilder;
import unnamed.DateSelectListener;

public class CourseSettingActivity extends AbstractActivity<ActivityCourseSettingBinding> {

    /**
     * A value of 0 means the low speed has not been set: the confirm button and the high-speed
     * dialog both check for it.
     */
    private float lowSpeed = 0.0F;
    private float highSpeed = 0.0F;
    /**
     * Day of the month taken from the date picker, or 0 while unset.
     */
    private int day = 0;
    private float extraValue=0.0F;
    /**
     * Held so the anonymous listeners below can reach the activity, since inside them `this` is
     * the listener.
     */
    private Context context;
    /**
     * One dialog instance serves all three value rows; each row click replaces its listener, so
     * only the row opened last receives onConfirm.
     */
    private TrafficSettingDialog settingDialog;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        context = this;
        if (settingDialog == null) {
            settingDialog = new TrafficSettingDialog();
        }

        // A stored 0 counts as unset: the label keeps its layout text and the field stays 0. The
        // check reads with an explicit 0 default, and the value is then read again for the label
        // and the field.
        if (MmkvUtils.getFloat(StringDecoder.decode(""), 0.0F) != 0.0F) {
            binding.tvLowSpeed.setText(MmkvUtils.getFloat(StringDecoder.decode(""))
                    + StringDecoder.decode(""));
            lowSpeed=MmkvUtils.getFloat(StringDecoder.decode(""));
        }
        if (MmkvUtils.getFloat(StringDecoder.decode(""), 0.0F) != 0.0F) {
            binding.tvHighSpeed.setText(MmkvUtils.getFloat(StringDecoder.decode(""))
                    + StringDecoder.decode(""));
            highSpeed=MmkvUtils.getFloat(StringDecoder.decode(""));
        }
        // The same pattern for the integer day. A stored day of 0 is treated as missing.
        if (MmkvUtils.getInt(StringDecoder.decode(""), 0) != 0) {
            binding.tvDay.setText(MmkvUtils.getInt(StringDecoder.decode(""))
                    + StringDecoder.decode(""));
            day=MmkvUtils.getInt(StringDecoder.decode(""));
        }
        if (MmkvUtils.getFloat(StringDecoder.decode(""), 0.0F) != 0.0F) {
            binding.tvExtraValue.setText(MmkvUtils.getFloat(StringDecoder.decode(""))
                    + StringDecoder.decode(""));
            extraValue=MmkvUtils.getFloat(StringDecoder.decode(""));
        }
        binding.layoutLowSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                // The listener is replaced on every click because the shared dialog is also used
                // by the high-speed and extra-value rows.
                settingDialog.setListener(new TrafficSettingDialog.TrafficSettingListener() {
                    @Override
                    public void onConfirm(String value, int position) {
                        binding.tvLowSpeed.setText(value
                                + StringDecoder.decode(""));
                        // Float.valueOf throws NumberFormatException if the dialog returns text
                        // that is not a number.
                        lowSpeed=Float.valueOf(value);
                        settingDialog.dismiss();
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                // Type code and current value are passed after show() is requested.
                // DialogFragment.show only commits a transaction, so the dialog is not attached
                // yet at this point.
                settingDialog.setTypeAndValue(1, lowSpeed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.layoutDay.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Date.getDate returns the day of the month (1–31), so picking any date in a month
                // stores only that day number; month and year are dropped.
                new DatePickerBuilder(context, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View v) {
                        day=date.getDate();
                        binding.tvDay.setText(date.getDate()
                                + StringDecoder.decode(""));
                    }
                })
                        // only the day column of the picker is shown
                        .setDisplayFields(new boolean[]{false, false, true, false, false, false})
                        .build()
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Nothing is saved unless a low speed has been chosen, whether it was loaded from
                // storage or set in this session.
                if(lowSpeed!=0.0F){
                    Intent intent = new Intent();
                    // Only low speed and day go back to the caller. High speed and extra value are
                    // only persisted below.
                    intent.putExtra(StringDecoder.decode(""), lowSpeed);
                    intent.putExtra(StringDecoder.decode(""), day);

                    MmkvUtils.putFloat(StringDecoder
                                    .decode(""),
                            lowSpeed);
                    MmkvUtils.putFloat(StringDecoder
                                    .decode(""),
                            highSpeed);
                    MmkvUtils.putInteger(StringDecoder
                                    .decode(""),
                                    day);
                    MmkvUtils.putFloat(StringDecoder
                                    .decode(""),
                            extraValue);

                    // A custom result code of 11 is used rather than RESULT_OK.
                    setResult(11, intent);
                    finish();
                }else{
                    // Without a low speed, nothing is written and the screen still closes after
                    // the toast.
                    CacheWriter.showToast(context, StringDecoder.decode(""));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.layoutHighSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                settingDialog.setListener(new TrafficSettingDialog.TrafficSettingListener() {
                    @Override
                    public void onConfirm(String value, int position) {
                        // High speed is accepted only once low speed is set and the value does not
                        // exceed it. For example, with low speed 10, entering 15 shows a toast and
                        // leaves the dialog open, while entering 8 is stored and closes it.
                        if(lowSpeed==0){
                            CacheWriter.showToast(context, StringDecoder.decode(""));
                        }else if(lowSpeed<Float.valueOf(value)){
                            CacheWriter.showToast(context, StringDecoder.decode(""));
                        } else {
                            binding.tvHighSpeed.setText(value
                                    + StringDecoder.decode(""));
                            highSpeed=Float.valueOf(value);
                            settingDialog.dismiss();
                        }
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                // Same call order as the low-speed row, with this row's own type code and its
                // current field value.
                settingDialog.setTypeAndValue(4, highSpeed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.layoutExtraValue.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (settingDialog == null) {
                    settingDialog = new TrafficSettingDialog();
                }
                settingDialog.setListener(new TrafficSettingDialog.TrafficSettingListener() {
                    @Override
                    public void onConfirm(String value, int position) {
                        binding.tvExtraValue.setText(value
                                + StringDecoder.decode(""));
                        // Unlike high speed, the extra value is accepted without any range check.
                        extraValue=Float.valueOf(value);
                        settingDialog.dismiss();
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                settingDialog.setTypeAndValue(3, extraValue);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected ActivityCourseSettingBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityCourseSettingBinding.inflate(inflater);
    }
}

/*
 * Runs a network speed test with SpeedTester, shows live values on a dashboard, then charts the
 * samples and writes a summary. The start button toggles between testing and idle. Starting stops
 * any earlier tester and builds a new one configured with a max count of 100 and an interval of
 * 2000. Progress callbacks update the texts and append converted samples to two lists. onFinish
 * charts those lists, rates the average download speed by connection type, and adds a proposal
 * chosen from speedLimit, which the speed-value listener sets. The screen also links to the
 * nearby-speed and coverage-map screens.
 */
package com.zensaza.traffic.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.databinding.FragmentTestFlowSpeedBinding;
import com.zensaza.traffic.util.speed.SpeedTester;
import com.obraren.step_obraren.StringDecoder;
import unnamed.FlowFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络测速
 *
 */

@Route(path = "/traffic/TestFlowSpeedFragment")
public class TestFlowSpeedFragment extends BaseFragment {
    /**
     * Created in onCreateView through the overridable inflateBinding, so a subclass can supply its
     * own layout binding.
     */
    protected FragmentTestFlowSpeedBinding binding;
    /**
     * Set by the start button and cleared when the button stops a test, when a test finishes, or
     * when the view is destroyed.
     */
    boolean testing = false;

    /**
     * Starts at 200 and is replaced by showSpeedValue. updateResult uses it to pick the proposal
     * bracket.
     */
    private int speedLimit = 200;
    /**
     * Each sample is the raw speed times 8, divided by 1024 and then by 128; for example, 16384
     * becomes 16384*8/1024/128 = 1.0.
     */
    private ArrayList<Float> downloadSpeeds = new ArrayList<>();
    private ArrayList<Float> uploadSpeeds = new ArrayList<>();

    private SpeedTester speedTester;

    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    protected FragmentTestFlowSpeedBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentTestFlowSpeedBinding.inflate(inflater);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here because the binding created in onCreateView now exists.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running tester when the view goes away and clears the flag, so the button
        // starts fresh when a new view is made.
        testing = false;
        if (speedTester != null) {
            speedTester.stop();
        }
    }

    /**
     * Stops any earlier tester before the field is replaced by a new one.
     */
    public void startSpeedTest() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (speedTester != null) {
            speedTester.stop();
        }
        speedTester = new SpeedTester.Builder()
                .setSpeedValueListener(this::showSpeedValue)
                .setSpeedListener(new SpeedTester.SpeedListener() {
                    @Override
                    public void onProgress(final long speed, final long tempSpeed) {
                        updateSpeedTexts(speed, tempSpeed);
                        downloadSpeeds.add(speed * 8f / 1024 / 128);
                        uploadSpeeds.add(tempSpeed * 8f / 1024 / 128);
                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFinish(final long speed, final long tempSpeed) {
                        // The result is built only after testing is cleared, and the dashboard is
                        // paused at the last value.
                        updateSpeedTexts(speed, tempSpeed);
                        testing = false;
                        updateResult();

                        binding.speedDashboard.pause();
                    }

                    @Override
                    public void onStart() {
                        // Both lists are cleared at the start of each run, so the chart and the
                        // average cover this test only.
                        downloadSpeeds.clear();
                        uploadSpeeds.clear();
                    }
                })
                .setMaxCount(100)
                .setInterval(2000)
                .build();
        speedTester.start();
    }

    protected void initView() {
        // Hides the coverage-map entry when the app channel equals one configured channel name.
        if (binding.coverageMapEntry != null && ChannelUtils.getChannel(getContext()).equals(StringDecoder.decode(""))) {
            binding.coverageMapEntry.setVisibility(View.GONE);
        }

        binding.nearbySpeedEntry.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NearbySpeedActivity.start(requireContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.coverageMapEntry.setOnClickListener(v -> onCoverageMapClick(v));

        binding.speedDashboard.reset();
        binding.startTestButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // While a test runs, the button stops it and restores the idle text and dashboard.
                // Otherwise it shows the loading texts, resets the dashboard and starts a new
                // test.
                if (testing) {
                    testing = false;

                    if (speedTester != null) {
                        speedTester.stop();
                    }
                    resetSpeedText();
                    binding.speedDashboard.reset();
                } else {
                    testing = true;
                    setLoadingTexts();
                    binding.speedDashboard.reset();
                    startSpeedTest();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SensorsDataInstrumented
    private void onCoverageMapClick(View v) {
        CoverageMapActivity.start(requireContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resetSpeedText() {
        binding.startTestButton.setText(StringDecoder.decode(""));
    }

    private void setLoadingTexts() {
        binding.startTestButton.setText(StringDecoder.decode(""));
        binding.currentSpeedText.setText(StringDecoder.decode(""));
        binding.downloadSpeedText.setText(StringDecoder.decode(""));
        binding.uploadSpeedText.setText(StringDecoder.decode(""));
        binding.speedValueText.setText(StringDecoder.decode(""));

    }

    private void updateSpeedTexts(Long speed, Long tempSpeed) {
        // An update is skipped only when both values are -1. Both the current-speed and download
        // texts show the download figure. The dashboard scale is half the converted value: 16384
        // gives 1.0 and a scale of 0.5.
        if (speed != -1L || tempSpeed != -1L) {
            String[] arrspeed = FlowFormatter.formatSpeed(speed);
            binding.downloadSpeedText.setText((arrspeed[0]) + StringDecoder.decode(""));
            binding.currentSpeedText.setText((arrspeed[0]) + StringDecoder.decode(""));
            double highCurSpeed = speed * 8L / 1024d / 128d;
            binding.speedDashboard.setCurScale(((float) highCurSpeed) / 2f);

            arrspeed = FlowFormatter.formatSpeed(tempSpeed);
            binding.uploadSpeedText.setText((arrspeed[0]) + StringDecoder.decode(""));
        }
    }

    private void showSpeedValue(String speed) {
        // Without a value, a toast and default text are shown and speedLimit becomes 460, which
        // falls in the top proposal bracket (300 and above).
        if (speed == null) {
            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            binding.speedValueText.setText(StringDecoder.decode(""));
            speedLimit = 460;
        } else {
            String speedValue = FlowFormatter.formatNumber(Double.parseDouble(speed), 0);
            binding.speedValueText.setText(speedValue + StringDecoder.decode(""));
            // Truncated toward zero, so "150.7" gives 150 and the 100–199 bracket.
            speedLimit = (int) (Double.parseDouble(speed));
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateResult() {
        binding.startTestButton.setText(StringDecoder.decode(""));
        binding.speedChart.setData(downloadSpeeds, uploadSpeeds);
        // The label is left unchanged when the network is neither LTE mobile nor Wi-Fi.
        if (is5GNetwork()) {
            binding.networkTypeText.setText(StringDecoder.decode(""));
        } else if (isWifiConnected()) {
            binding.networkTypeText.setText(StringDecoder.decode(""));
        }

        // Both lists must be non-empty, which also keeps averageSpeed from dividing by zero.
        if (downloadSpeeds.size() != 0 && uploadSpeeds.size() != 0) {
            String speedState = StringDecoder.decode("");
            String proposal = StringDecoder.decode("");
            float downAvgSpeed = averageSpeed(downloadSpeeds);
            // Both checks read the same active network's type, so at most one of these two rating
            // blocks applies. If neither applies, speedState keeps its default. For example, a
            // mobile average of 25 falls in the second bracket (20 to under 30).
            if (is5GNetwork()) {
                if (downAvgSpeed >= 30) {
                    speedState = StringDecoder.decode("");
                } else if (downAvgSpeed >= 20 && downAvgSpeed < 30) {
                    speedState = StringDecoder.decode("");
                } else if (downAvgSpeed >= 5 && downAvgSpeed < 20) {
                    speedState = StringDecoder.decode("");
                } else if (downAvgSpeed < 5) {
                    speedState = StringDecoder.decode("");
                }
            }

            if (isWifiConnected()) {
                if (downAvgSpeed >= 200) {
                    speedState = StringDecoder.decode("");
                } else if (downAvgSpeed >= 99 && downAvgSpeed < 200) {
                    speedState = StringDecoder.decode("");
                } else if (downAvgSpeed >= 20 && downAvgSpeed < 99) {
                    speedState = StringDecoder.decode("");
                } else if (downAvgSpeed < 20) {
                    speedState = StringDecoder.decode("");
                }
            }

            // Brackets: under 60, 60–99, 100–199, 200–299, and 300 or more. With the initial value
            // of 200, the fourth bracket applies.
            if (speedLimit < 60) {
                proposal = StringDecoder.decode("");
            } else if (speedLimit >= 60 && speedLimit < 100) {
                proposal = StringDecoder.decode("");
            } else if (speedLimit >= 100 && speedLimit < 200) {
                proposal = StringDecoder.decode("");
            } else if (speedLimit >= 200 && speedLimit < 300) {
                proposal = StringDecoder.decode("");
            } else {
                proposal = StringDecoder.decode("");
            }
            binding.resultText.setText(StringDecoder.decode("") + speedState + StringDecoder.decode("") + proposal);
        }

    }

    /**
     * Sums in double to limit rounding; for example, [1.0, 2.0, 4.5] gives 7.5 / 3 = 2.5. An empty
     * list would divide zero by zero and return NaN, so callers check size first.
     */
    private static float averageSpeed(List<Float> ls) {
        int count = ls.size();
        double sum = 0;

        for (float speed : ls) {
            sum += speed;
        }
        return (float) (sum / count);
    }

    /**
     * 判断wifi网络是否已连接
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getHostActivity().getSystemService(StringDecoder.decode(""));
        NetworkInfo activeNetworkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        // True only for an active network that is connected and of Wi-Fi type. A missing
        // ConnectivityManager gives false.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 判断移动网络类型是否为 LTE（此处按5G处理）
     */
    public boolean is5GNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getHostActivity().getSystemService(StringDecoder.decode(""));
        NetworkInfo activeNetworkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        // True when the active network is of mobile type and the telephony network type is LTE.
        // Unlike the Wi-Fi check, this does not test isConnected.
        return (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE && ((TelephonyManager) getHostActivity().getSystemService(StringDecoder.decode(""))).getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE);
    }

    @Override
    public void initData() {
    }
}

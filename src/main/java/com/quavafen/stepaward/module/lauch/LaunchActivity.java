/*
 * Shows the launch layout and starts an ActivationFlow on this activity, which reports back
 * through the two overrides.
 */
package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

import unnamed.ActivationFlow;

/**
 * 启动页：先走隐私协议与激活流程，再进入主界面
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        new ActivationFlow() {
            @Override
            public void onStatusChanged(boolean status) {
                // The isFinishing check stops a repeated status callback from calling finish a
                // second time.
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public void loadAd() {
                // Opens the ad screen without finishing this one; this activity closes only
                // through onStatusChanged.
                startActivity(new Intent(LaunchActivity.this, LaunchAdActivity.class));
            }
        }.start(this);
    }
}

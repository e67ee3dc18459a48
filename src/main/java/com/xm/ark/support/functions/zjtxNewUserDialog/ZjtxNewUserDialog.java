/*
 * Activity that shows a new-user reward dialog built from an intent extra. onCreate inflates the
 * layout and calls loadData to read a ZjtxNewUserDialogBean. It then calls fillViews, which shows
 * the bean's title and exchange text or closes the activity when no bean was found. A click on the
 * close or open button reports a stats event and then finishes the activity. The back key is
 * consumed, so the dialog closes through its buttons or when no bean is present.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class ZjtxNewUserDialog extends BaseActivity implements View.OnClickListener {

    private static final String logTag = StringDecoder.decode("");

    public static final String CONFIG = StringDecoder.decode("");

    /**
     * Intent extra key for the bean passed as a Serializable; it is checked only when the
     * CONFIG_STRING extra is absent.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");

    /**
     * Intent extra key for the bean as a JSON string, parsed with fastjson; it takes precedence
     * over CONFIG_JSON_OBJECT when both are present.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");

    private ImageView closeButton;
    private TextView exchangeView;
    private ImageView openButton;

    /**
     * Stays null until loadData finds one of the two extras, and stays null if neither is present.
     */
    private ZjtxNewUserDialogBean rewardBean;


    /**
     * Must run after loadData. On a null bean it calls finish and returns, but finish does not
     * stop onCreate, which still attaches the click listeners afterwards.
     */
    private void fillViews() {
        if (rewardBean == null) {
            finish();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        ((TextView) findViewById(R.id.sceneadAdSdk_redpack_title)).setText(rewardBean.getRedpackTitle());

        ((TextView) findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange)).setText(rewardBean.getExchange());

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Tries the JSON string first and the Serializable second, so a sender that supplies both
     * always gets the JSON version.
     */
    private void loadData() {
        Intent intent = getIntent();
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            rewardBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxNewUserDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            rewardBean = (ZjtxNewUserDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            // Only a toast is shown here and rewardBean stays null; fillViews then closes the
            // activity.
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Builds a four-entry map from the action value passed in plus the bean's reward, coin source
     * and from-title, and sends it through StatsReporter. Requires a non-null rewardBean, because
     * its getters are called directly.
     */
    private void trackEvent(String more) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), more);
        // The int reward is sent as text, for example 100 becomes "100".
        hashMap.put(StringDecoder.decode(""), String.valueOf(rewardBean.getReward()));
        hashMap.put(StringDecoder.decode(""), rewardBean.getCoinFrom());
        hashMap.put(StringDecoder.decode(""), rewardBean.getFromTitle());
        StatsReporter.getInstance(this).sendEventWithMap(StringDecoder.decode(""), hashMap);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Every close path in this activity goes through here. Passing 0 to overridePendingTransition
     * after super.finish removes the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Each of the two buttons sends its own action value through trackEvent. Any click ends with
     * finish, and the click is then reported to SensorsDataAutoTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_close) {
            trackEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_open) {
            trackEvent(StringDecoder.decode(""));
        }

        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * setContentView must come before the findViewById calls, and loadData must come before
     * fillViews, which reads rewardBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_new_user_dialog);

        closeButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_close);
        exchangeView = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        openButton = findViewById(R.id.sceneAdSdk_zjtx_new_user_open);

        loadData();
        fillViews();

        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returning true for the back key consumes it, so the activity does not close; every other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        boolean result = super.onKeyDown(keyCode, event);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }
}

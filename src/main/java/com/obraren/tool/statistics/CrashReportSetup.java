package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.statistics.internal.crashreport.CrashReportLog;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private Context context = null;
	
	// log tag
	public static final String tag = StringDecoder.decode("");
	
	// default shared preferences of the application
    SharedPreferences preferences = null;
    
    // preference key that enables or disables crash reporting
    private static final String enabledPrefKey = StringDecoder.decode("");

    
    // the preferences hold their listeners weakly: this keeps the one that start() registers
    private static CrashReportSetup instance;

    /**
     * Entry point for the crash reporting initialization.
     * The given context is kept and its application context is passed
     * to the {@link CrashReporter}.
     */
	public static void start(Context context) {
   	 	instance = new CrashReportSetup();
   	 	instance.setUp(context);
    }
	
	/**
	 * Setup method called by the entry point.
	 */
	private void setUp(Context context)
	{
		// keep record of the application Context
		this.context = context;
		
		//get  preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.registerOnSharedPreferenceChangeListener(this);

		boolean enabled = false;
		try {
			enabled = preferences.getBoolean(enabledPrefKey, true);
		} catch(Exception e) {
			// keep the default value
		}

		// Start the crash reporting only if enabled in preferences
		if(enabled) {
			startCrashReporting();
		} else {
			CrashReportLog.logDebug(tag, StringDecoder.decode("") + this.context.getPackageName() + StringDecoder.decode(""));
		}
		for (int i = 0; i < 10; i++) {
		}
	}
	
	// configures and starts the crash reporter
	private void startCrashReporting() {
		CrashReportLog.logDebug(tag, StringDecoder.decode("") + this.context.getPackageName() + StringDecoder.decode(""));
		CrashReporter crashReporter = CrashReporter.getInstance();
		crashReporter.setReportUri(getReportUri());
		crashReporter.setInteractionMode(getInteractionMode());
		crashReporter.setNotificationResources(getNotificationResources());
		crashReporter.setContext(context.getApplicationContext());
		crashReporter.start();
	}
	
	/**
     * You can override this method to specify the report uri. By default, the uri is
     * built around the path returned by {@link #getReportPath()}.
     *
     * @return the report URI.
     */
    public Uri getReportUri() {
    	Uri reportUri = Uri.parse(StringDecoder.decode("") + getReportPath() + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    	return reportUri;
    }

    // obtains the resources id for the bundle which contains the error icon , the error message,
    // dialog etc.
    public Bundle getNotificationResources() {
        Bundle bundle = new Bundle();
        bundle.putInt(errorIconKey, android.R.drawable.stat_notify_error);
        bundle.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
        bundle.putInt(notificationTitleKey, R.string.crash_notif_title);
        bundle.putInt(notificationTextKey, R.string.crash_notif_text);
        bundle.putInt(infoIconKey, android.R.drawable.ic_dialog_info);
        bundle.putInt(dialogTitleKey, R.string.crash_dialog_title);
        bundle.putInt(dialogTextKey, R.string.crash_dialog_text);
        for (int i = 0; i < 10; i++) {
		}
        return bundle;
    }

    // bundle keys for the error icon, the error message etc.
    public static final String errorIconKey = StringDecoder.decode("");
    public static final String tickerTextKey = StringDecoder.decode("");
    public static final String notificationTitleKey = StringDecoder.decode("");
    public static final String notificationTextKey = StringDecoder.decode("");
    public static final String infoIconKey = StringDecoder.decode("");
    public static final String dialogTitleKey = StringDecoder.decode("");
    public static final String dialogTextKey = StringDecoder.decode("");
    public static final String reportKeyA = StringDecoder.decode("");
    public static final String reportKeyB = StringDecoder.decode("");
    public static final String reportKeyC = StringDecoder.decode("");

    

    /**
     * Override this method to specify the path used in the report URI.
     *
     * @return a String with the report path
     */
    public String getReportPath() {
        String reportPath = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return reportPath;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (enabledPrefKey.equals(key)) {
			boolean enabled = false;
			try {
				enabled = preferences.getBoolean(enabledPrefKey, true);
			} catch(Exception e) {
				// keep the default value
			}
			if(enabled) {
				startCrashReporting();
			} else {
				CrashReporter.getInstance().stop();
			}
		}
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    ReportingInteractionMode getInteractionMode() {
        ReportingInteractionMode mode = ReportingInteractionMode.NOTIFICATION;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mode;
    }
}

/*
 * Singleton that, once configured and started, becomes the default uncaught exception handler. On
 * a crash it writes a text report (package, device, SDK level, time, stack trace) into a folder
 * under the files dir, tells the user by toast or notification according to the mode, then passes
 * the crash to the handler that was default before. start also runs a thread that posts each saved
 * report to the report address and deletes those the server accepts. Setters must run before
 * start, which does nothing without a context.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.obraren.tool.statistics.CrashReportSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 未捕获异常的处理：把崩溃报告写入应用目录，按交互方式提示用户，再交给原处理器；
 * 启动时把留存的报告发到报告地址（仅 http/https 地址）
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String REPORT_DIR = "crash_reports";
    private static final String CHANNEL_ID = "crash_report";
    private static final CrashReporter INSTANCE = new CrashReporter();

    private Context context;
    private Uri reportUri;
    /**
     * Defaults to SILENT, so without setInteractionMode a crash only writes the report.
     */
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    /**
     * Maps CrashReportSetup keys to resource ids; a missing key reads as 0, giving an empty string
     * or the default error icon.
     */
    private Bundle notificationResources = new Bundle();
    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean started;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setNotificationResources(Bundle notificationResources) {
        this.notificationResources = notificationResources;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        // Repeated calls are ignored, so the earlier handler is captured once and is never this
        // reporter itself.
        if (started || context == null) {
            return;
        }
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        started = true;
        // Runs on its own thread because sendPendingReports does blocking network I/O.
        new Thread(this::sendPendingReports).start();
    }

    public synchronized void stop() {
        if (started) {
            // Restores the handler that was default when start ran, even if another was installed
            // since.
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            started = false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A failure while saving or notifying is logged and swallowed, so the earlier handler
        // still gets the crash.
        try {
            saveReport(throwable);
            notifyUser();
        } catch (Throwable t) {
            CrashReportLog.logErrorWithThrowable(CrashReportLog.logTag, "", t);
        }
        // With no earlier handler nothing else runs after the report.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    File reportDir() {
        return new File(context.getFilesDir(), REPORT_DIR);
    }

    private void saveReport(Throwable throwable) throws IOException {
        File dir = reportDir();
        // If the folder cannot be created the report is dropped instead of throwing.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String report = "package=" + context.getPackageName()
                + "\nbrand=" + Build.BRAND + "\nmodel=" + Build.MODEL
                + "\nsdk=" + Build.VERSION.SDK_INT + "\ntime=" + System.currentTimeMillis()
                + "\n\n" + CrashReportLog.stackTraceToString(throwable);
        // Named by a second currentTimeMillis call, so two crashes in the same millisecond write
        // to the same file.
        File file = new File(dir, System.currentTimeMillis() + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void notifyUser() {
        if (interactionMode == ReportingInteractionMode.TOAST) {
            Toast.makeText(context, resString(CrashReportSetup.tickerTextKey), Toast.LENGTH_LONG).show();
        } else if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            // Channels exist from API 26; creating one with the same id again only updates it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        resString(CrashReportSetup.notificationTitleKey), NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(notificationResources.getInt(CrashReportSetup.errorIconKey, android.R.drawable.stat_notify_error))
                    .setTicker(resString(CrashReportSetup.tickerTextKey))
                    .setContentTitle(resString(CrashReportSetup.notificationTitleKey))
                    .setContentText(resString(CrashReportSetup.notificationTextKey))
                    .setAutoCancel(true);
            // A fixed id, so a newer crash notification replaces the older one instead of
            // stacking.
            manager.notify(CHANNEL_ID.hashCode(), builder.build());
        }
    }

    private String resString(String key) {
        // A key without an id gives an empty string instead of a failed resource lookup.
        int id = notificationResources.getInt(key, 0);
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * 发送留存的报告，发送成功的删除
     */
    void sendPendingReports() {
        // listFiles is null when the folder does not exist yet, for example before the first
        // crash, and then nothing is sent.
        File[] files = reportDir().listFiles();
        String scheme = reportUri == null ? null : reportUri.getScheme();
        // Only http and https addresses are used; a null address or any other scheme skips sending
        // entirely.
        if (files == null || !("http".equals(scheme) || "https".equals(scheme))) {
            return;
        }
        for (File file : files) {
            try {
                // One POST per file, with the raw report bytes as the body.
                HttpURLConnection conn = (HttpURLConnection) new URL(reportUri.toString()).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(Files.readAllBytes(file.toPath()));
                }
                // Any 2xx status counts as delivered, e.g. 200 or 204 divided by 100 gives 2;
                // other statuses keep the file for the next start.
                if (conn.getResponseCode() / 100 == 2) {
                    file.delete();
                }
                conn.disconnect();
            } catch (IOException e) {
                // The first I/O error stops the whole batch, leaving the remaining files for a
                // later start.
                return;
            }
        }
    }
}

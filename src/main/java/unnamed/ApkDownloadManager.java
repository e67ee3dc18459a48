/*
 * Downloads APK files through the system DownloadManager, opens the installer for each finished
 * file and can launch the installed package afterwards. downloadInBackground enqueues on a worker
 * thread and records the download id and package name in shared synchronized collections. The
 * download-complete receiver uses up those records and starts installation, and the package
 * receiver launches apps flagged for it. Once no package is waiting for a download or a launch,
 * the instance unregisters both receivers, clears its state and drops the singleton, so the next
 * getInstance builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloadManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance; release resets it to null.
     */
    private static volatile ApkDownloadManager instance;

    private Context appContext;
    /**
     * Fetched lazily on the first enqueue; the completion receiver only queries ids that this
     * instance enqueued, so the manager is set by then.
     */
    private DownloadManager downloadManager;
    private BroadcastReceiver packageAddedReceiver;
    /**
     * Package names whose downloads have not completed yet; together with launchOnInstallNames it
     * decides when releaseIfIdle tears the instance down.
     */
    private List<String> pendingNames;
    private List<String> launchOnInstallNames;
    private ConcurrentHashMap<Long, String> downloadIdToName;
    /**
     * Ids enqueued by this instance; completion broadcasts for any other download are ignored.
     */
    private Set<Long> enqueuedIds;

    private BroadcastReceiver downloadCompleteReceiver;

    private ApkDownloadManager(Context context) {
        appContext = context.getApplicationContext();

        // Synchronized collections because enqueueDownload runs on worker threads while the
        // receivers run on the main thread.
        pendingNames = Collections.synchronizedList(new ArrayList<String>());
        launchOnInstallNames = Collections.synchronizedList(new ArrayList<String>());
        downloadIdToName = new ConcurrentHashMap<>();
        enqueuedIds = Collections.synchronizedSet(new HashSet<Long>());

        registerReceivers();
    }

    private void registerReceivers() {

        // 应用安装完成后，按需自动启动
        packageAddedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    // The package name is read from the scheme-specific part of the intent's data
                    // URI.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (launchOnInstallNames.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        // Removed after launching so a later broadcast for the same package does
                        // not launch it again; the instance may then release itself.
                        launchOnInstallNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addDataScheme(StringDecoder.decode(""));
        appContext.registerReceiver(packageAddedReceiver, intentFilter);

        // 监听下载完成，自动安装
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    // Falls back to -1 when the extra is missing.
                    long id = intent.getLongExtra(StringDecoder.decode(""), -1);
                    // remove both checks and uses up the id, so a repeated broadcast for the same
                    // download, or one for a download started elsewhere, is ignored.
                    if (!enqueuedIds.remove(id)) {
                        return;
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = null;
                    String localUri = null;
                    try {
                        cursor = downloadManager.query(query);
                        // Installation is only attempted when the row exists and its status is
                        // successful; a failed download still reaches the cleanup below.
                        if (cursor.moveToFirst()
                                && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            // Above M the column holds a URI string and only its path is kept; on
                            // older versions the column value is used directly as the file path.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                                if (uri != null) {
                                    localUri = Uri.parse(uri).getPath();
                                }
                            } else {
                                localUri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        // Query errors are only logged, leaving localUri null so no install is
                        // started.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (localUri != null) {
                        AppUtils.gotoInstall(appContext, new File(localUri));
                    }
                    // Cleanup runs whether or not the install started; an id enqueued with an
                    // empty package name has no mapping, so get returns null and nothing is
                    // removed from pendingNames.
                    String packageName = downloadIdToName.get(id);
                    pendingNames.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode("")));
    }

    public static ApkDownloadManager getInstance(Context context) {

        // The unsynchronized check avoids locking once the instance exists; the second check
        // inside the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (ApkDownloadManager.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Must run at most once per instance, because unregistering a receiver that is no longer
     * registered throws.
     */
    private void release() {
        appContext.unregisterReceiver(packageAddedReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        pendingNames.clear();
        launchOnInstallNames.clear();
        downloadIdToName.clear();
        enqueuedIds.clear();

        // Clearing the singleton makes the next getInstance construct a new instance with freshly
        // registered receivers.
        instance = null;
    }

    /**
     * Called after each completion or launch. With one download flagged to launch, completion
     * empties pendingNames, but the launch list still holds the name, so release waits for the
     * install broadcast.
     */
    private void releaseIfIdle() {
        if (pendingNames.isEmpty() && launchOnInstallNames.isEmpty()) {
            release();
        }
    }

    private void enqueueDownload(final String desc, String url, final String packageName, boolean launchOnInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringDecoder.decode(""));
        }

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Without a description, the current time in milliseconds serves as the title.
            String titleName = desc == null ? String.valueOf(System.currentTimeMillis()) : desc;
            // The decoded suffix is appended only when it is missing, so it is never doubled.
            titleName = titleName.endsWith(StringDecoder.decode("")) ? titleName : titleName + StringDecoder.decode("");
            // getName keeps only the last path segment, so a title like dir/game becomes the file
            // name game plus the suffix.
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, new File(titleName).getName());
            request.setDescription((desc != null ? desc : "") + StringDecoder.decode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // Recorded so the completion receiver recognises this id as its own.
            enqueuedIds.add(downloadId);
            // Downloads without a package name are still installed on completion but never counted
            // as pending, so they do not keep the instance registered.
            if (!TextUtils.isEmpty(packageName)) {
                downloadIdToName.put(downloadId, packageName);
                pendingNames.add(packageName);
                if (launchOnInstall) {
                    launchOnInstallNames.add(packageName);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a URL the request rejects, is reported with a toast posted to
            // the main looper, because this method runs on a worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, desc + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns immediately; the enqueue and its bookkeeping happen on a newly started thread.
     */
    public void downloadInBackground(final String title, final String downloadUrl, final String packageName, final boolean launchOnInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(title, downloadUrl, packageName, launchOnInstall);
            }
        }).start();
    }
}

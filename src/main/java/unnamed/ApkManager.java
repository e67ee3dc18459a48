/*
 * Static helpers for app updates. init must run first, because installApk and the download path
 * read the context and external cache directory it stores. downloadApk fetches into a cache file
 * named after the URL, resuming from whatever bytes that file already holds, and reports through
 * DownloadListener2; installApk then opens that file in an install intent. setVersionCode stores
 * the latest version and broadcasts it on EventBus under EVENT_KEY, which observeVersionCode
 * subscribes to, while getAppVersionCode reads the installed app's version once and caches it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class ApkManager {
    /**
     * One key shared by the post in setVersionCode and the subscription in observeVersionCode, so
     * both sides meet on the same channel.
     */
    private static final String EVENT_KEY = StringDecoder.decode("");
    public static final String LOG_TAG = ApkManager.class.getSimpleName();
    private static Context appContext;
    private static String cacheDir;

    private static int savedVersionCode;


    /**
     * -1 means the installed version has not been read yet; getAppVersionCode replaces it on first
     * use.
     */
    private static int cachedAppVersionCode = -1;


    /**
     * 获取 apk 文件的 versionCode
     */
    public static int getApkVersionCode(String apkPath) {
        AppUtils.AppInfo appInfo = AppUtils.getApkInfo(apkPath);
        // AppUtils yields null when the path cannot be parsed as an apk, which is reported as -1.
        if (appInfo == null) {
            return -1;
        } else {
            return appInfo.getVersionCode();
        }
    }

    /**
     * 拉起安装apk
     */
    public static boolean installApk(File apkFile) {
        // Missing paths and directories return false before any intent is built.
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            return false;
        }

        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            // The stored context need not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String provider = appContext.getPackageName() + StringDecoder.decode("");
                fileUri = FileProvider.getUriForFile(appContext, provider, apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(fileUri, StringDecoder.decode(""));
            appContext.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as an unconfigured provider or no activity able to handle the
            // intent, is reported as false rather than thrown.
            return false;
        }
        return true;
    }

    /**
     * 设置 最新版本的 versionCode
     */
    public static void setVersionCode(int newVersionCode) {
        // The value is stored before posting, so an observer that calls getVersionCode during the
        // event already sees it.
        savedVersionCode = newVersionCode;
        EventBus.post(EVENT_KEY, newVersionCode);
    }

    /**
     * 下载 apk
     *
     * @param downloadUrl apk下载链接
     */
    public static void downloadApk(String downloadUrl, DownloadListener2 listener) {
        try {
            // Only synchronous failures while building the request land here, such as a null or
            // malformed URL; network failures arrive later through onFailure on the HTTP client's
            // thread.
            startDownload(downloadUrl, listener);
        } catch (RuntimeException e) {
            // 地址无法解析时（如地址为空）按下载失败处理
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    private static void startDownload(String downloadUrl, DownloadListener2 listener) {
        // If the separator is absent, lastIndexOf gives -1 and the whole URL becomes the file
        // name; the same URL always maps to the same file, which is what lets a partial download
        // be resumed.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf(StringDecoder.decode("")) + 1);
        File apkFile = new File(cacheDir, fileName);

        OkHttpClient client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS).build();

        // The header value carries the current file length, which is 0 when the file does not
        // exist, as the offset to resume from.
        String range = String.format(Locale.CHINESE, StringDecoder.decode(""), apkFile.length());

        Request request = new Request.Builder()
                .url(downloadUrl)
                .header(StringDecoder.decode(""), range)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                InputStream is = null;
                RandomAccessFile savedFile = null;

                try {
                    long downloadCount = 0;
                    is = response.body().byteStream();
                    savedFile = new RandomAccessFile(apkFile, StringDecoder.decode(""));
                    // A 206 reply carries only the missing bytes, so writing starts at the end of
                    // the existing file; any other success status means the full body was sent and
                    // the file is truncated first; any other status is thrown and handled below.
                    if (response.code() == 206) {
                        savedFile.seek(apkFile.length());
                    } else if (response.isSuccessful()) {
                        savedFile.setLength(0);
                    } else {
                        throw new IOException(String.valueOf(response.code()));
                    }
                    byte[] b = new byte[1024];
                    int len;
                    long contentLength = response.body().contentLength();
                    while ((len = is.read(b)) != -1) {
                        savedFile.write(b, 0, len);
                        downloadCount += len;
                        //计算百分比并通知更新进度
                        int progress = (int) (1.0f * downloadCount / contentLength * 100);
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }

                    if (listener != null) {
                        listener.onDownloaded(apkFile);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                    // The file is deleted after any failure, so the next attempt starts from
                    // offset 0 instead of resuming corrupt data.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (savedFile != null) {
                            savedFile.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Callbacks for downloadApk; progress and completion run on the HTTP client's callback thread,
     * while onError can also run synchronously on the caller's thread.
     */
    public interface DownloadListener2 {
        void onProgress(int progress);

        void onDownloaded(File apkFile);

        void onError(Throwable e);
    }

    /**
     * 获取 apk 文件的 packageName
     */
    public static String getApkPackageName(String apkFilePath) {
        AppUtils.AppInfo appInfo = AppUtils.getApkInfo(apkFilePath);
        if (appInfo == null) {
            // An unparseable apk yields an empty string rather than null.
            return "";
        } else {
            return appInfo.getPackageName();
        }
    }


    public static int getAppVersionCode() {
        // Read once and then reused for the rest of the process.
        if (cachedAppVersionCode < 0) {
            cachedAppVersionCode = AppUtils.getAppVersionCode();
        }
        return cachedAppVersionCode;
    }


    public static void init(Context context) {
        appContext = context;
        // Both fields are read later by installApk and the download path, so this must be called
        // before either.
        cacheDir = appContext.getExternalCacheDir().getAbsolutePath();
    }

    public static void observeVersionCode(
            @NonNull LifecycleOwner owner,
            Observer<Integer> onChange) {
        // Delivery follows the owner's lifecycle and carries only values passed to setVersionCode.
        EventBus.observe(EVENT_KEY, owner, onChange);
    }

    public static int getVersionCode() {
        // Returns 0 until setVersionCode has been called.
        return savedVersionCode;
    }
}

/*
 * There are two paths. getInstance builds a singleton whose report method forwards events to
 * StatCacheNetController, while the other methods work on a StatEventDao directly. The DAO path
 * needs prepare first. After that, addEvent stores rows, checkThreshold schedules a send,
 * sendPending marks rows as uploading and hands them on, and addJson removes the ids the server
 * confirmed. Each database step catches RuntimeException and only logs it.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabase;
import com.xm.ark.statistics.cache.repository.StatEventDao;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点缓存：事件先存进数据库，达到阈值或到时间后取出一批上报，服务器确认后删除。
 * 数据库出错时事件丢弃，不影响调用方。
 */
public class EventReporter {

    /**
     * Guarded by the synchronized getInstance.
     */
    private static EventReporter instance;

    private final ReportConfig config;
    private final Scheduler scheduler;
    private StatEventDao dao;
    /**
     * Set only by getInstance. An instance built with the public constructor has no sink, so its
     * report method throws NullPointerException.
     */
    private EventSink sink;

    public EventReporter(ReportConfig config, Scheduler scheduler) {
        this.config = config;
        this.scheduler = scheduler;
    }

    /**
     * 神策事件的上报入口：事件交给埋点缓存（StatCacheNetController），由它存库并分批上报
     */
    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) {
            StatCacheNetController statCache = new StatCacheNetController(context.getApplicationContext());
            // statCache serves as both the ReportConfig and the EventSink; no scheduler is
            // supplied.
            instance = new EventReporter(statCache, null);
            instance.sink = statCache;
        }
        return instance;
    }

    public void report(String event, JSONObject properties) {
        sink.dispatch(event, properties);
    }

    /**
     * 打开数据库，把上次取出但没有确认的事件恢复为待上报
     */
    public void prepare() {
        try {
            dao = StatDatabase.getInstance(SdkInitializer.getApp()).statDao();
            // Rows left as uploading by an earlier run go back to pending, so they are sent again
            // and not lost.
            dao.resetUploadingStats();
        } catch (RuntimeException e) {
            StatUtils.logError(String.valueOf(e));
        }
    }

    public void addEvent(String event, JSONObject data) {
        try {
            // Before prepare, dao is null. The NullPointerException is caught, so the event is
            // logged and dropped.
            dao.insertStat(StatUtils.newStat(event, data));
        } catch (RuntimeException e) {
            StatUtils.logError(String.valueOf(e));
        }
    }

    /**
     * 待上报事件达到 threshold 条时安排上报
     */
    public void checkThreshold(int threshold) {
        try {
            // e.g. threshold 50 with 50 pending rows schedules a send, while 49 pending rows do
            // not.
            if (dao.countPending() >= threshold) {
                scheduler.schedule(2);
            }
        } catch (RuntimeException e) {
            StatUtils.logError(String.valueOf(e));
        }
    }

    /**
     * 取出待上报事件，标记为上传中，交给上报方
     */
    public void sendPending() {
        try {
            List<Stat> stats = dao.getPendingStats();
            List<String> ids = new ArrayList<>(stats.size());
            for (Stat stat : stats) {
                ids.add(String.valueOf(stat.id));
            }
            // The update is skipped for an empty batch, but handleStats is still called with the
            // empty list.
            if (!ids.isEmpty()) {
                dao.markUploading(ids);
            }
            // Rows are marked as uploading before this call, so if the process dies after this
            // point, prepare resets them on the next start.
            new StatReportCallback(config).handleStats(stats);
        } catch (RuntimeException e) {
            StatUtils.logError(String.valueOf(e));
        }
    }

    /**
     * 服务器的应答：其中列出的事件已收到，标记后删除
     */
    public void addJson(JSONObject response) {
        List<String> ids = StatUtils.parseStringList(response);
        // When parseStringList gives null, nothing changes, and the rows stay uploading until the
        // next prepare.
        if (ids == null) {
            return;
        }
        try {
            dao.markUploaded(ids);
            dao.deleteUploaded();
        } catch (RuntimeException e) {
            StatUtils.logError(String.valueOf(e));
        }
    }
}

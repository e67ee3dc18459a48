/*
 * Schedules one-shot or recurring callbacks keyed by an int id through the system alarm service,
 * delivering each alarm as a broadcast with one fixed action to a receiver that the constructor
 * registers. setAlarm builds a PendingIntent per id and stores an entry in the shared alarms
 * array. On each broadcast the receiver looks up that entry, removes one-shot entries or re-arms
 * recurring ones, and then calls the listener. cancelAlarm removes both the system alarm and the
 * entry.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广播定时调度器
 */
public class AlarmScheduler {
    private AlarmManager alarmManager = null;
    private Context context;
    private AlarmReceiver receiver = null;
    /**
     * Used both to build every alarm intent and to filter the receiver, so broadcasts with any
     * other action are ignored.
     */
    private String action;

    private static final String EXTRA_ALARM_ID = StringDecoder.decode("");
    /**
     * Entries keyed by alarm id; a broadcast reaches a listener only while its id is present here,
     * and putting an existing id replaces its entry and listener.
     */
    private SparseArray<AlarmEntry> alarms = new SparseArray<>();

    /**
     * 调度事件
     */
    public interface AlarmListener {
        /**
         * 定时事件的事件回调
         * @param alarmEvent 指定的事件
         */
        void onAlarm(int alarmEvent);
    }

    /**
     * 队列类
     */
    private class AlarmEntry {
        PendingIntent pendingIntent;
        AlarmListener listener;
        int flag;
        /**
         * Holds the interval passed to setAlarm, and is reused as the delay when the receiver
         * re-arms a recurring alarm.
         */
        long delay;
        boolean recurring;

        AlarmEntry(PendingIntent pendingIntent, AlarmListener listener, boolean recurring, int flag, long delay) {
            this.pendingIntent = pendingIntent;
            this.listener = listener;
            this.recurring = recurring;
            this.flag = flag;
            this.delay = delay;
        }
    }

    /**
     * 广播接收
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String receiverAction = intent.getAction();
            if (!action.equals(receiverAction)) {
                return;
            }

            // Reads the id with -1 as the default, so a broadcast without the extra finds no entry
            // unless -1 was registered.
            int alarmId = intent.getIntExtra(StringDecoder.decode(""), -1);
            AlarmEntry ae = alarms.get(alarmId);
            if (ae == null) {
                return;
            }

            // One-shot entries are removed before the callback, so a listener that sets the same
            // id again keeps its new entry.
            if (!ae.recurring) {
                alarms.remove(alarmId);
            } else {
                try {
                    // On API 23 and above a recurring alarm is re-armed as a new exact alarm,
                    // delay ms from now; with delay 60000 it fires again one minute after this
                    // delivery. Below API 23 nothing is re-armed here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ae.delay, ae.pendingIntent);
                    }
                } catch (Throwable e) {

                }

            }

            // The listener runs last, after the entry has been removed or re-armed.
            ae.listener.onAlarm(alarmId);
        }
    }


    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
        receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();

    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 取消定时器
     * @param alarmEvent 指定的调用事件
     */
    public void cancelAlarm(int alarmEvent) {
        // An unknown id is ignored. A known id has its PendingIntent cancelled in the alarm
        // service and its entry dropped.
        AlarmEntry ae = alarms.get(alarmEvent);
        if (ae != null) {
            alarmManager.cancel(ae.pendingIntent);
            alarms.remove(alarmEvent);
        }
    }

    /**
     * 设置定时事件
     * @param alarmEvent 事件模板
     * @param triggerTime 定时触发时间
     * @param interval 定时间隔
     * @param recurring 是否重复
     * @param listener 回调
     */
    public void setAlarm(int alarmEvent, long triggerTime, long interval, boolean recurring, AlarmListener listener) {
        // Checked outside the try, so a null listener throws to the caller before anything is
        // scheduled.
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ALARM_ID, alarmEvent);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmEvent, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The request code is the alarm id and the flag is FLAG_UPDATE_CURRENT, so setting the
            // same id again reuses the PendingIntent, updates its extras and replaces the earlier
            // system alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmEvent, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, alarmEvent, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // triggerTime is an offset from now, not an absolute time: a triggerTime of 5000 fires
            // about five seconds after this call.
            long firstTime = System.currentTimeMillis() + triggerTime;
            // 设置是否是可唤起的标志位
            int type = AlarmManager.RTC_WAKEUP;
            if (!recurring) {
                type = AlarmManager.RTC;
            }

            // On API 23 and above this is a single exact alarm that also fires while idle, and
            // repetition comes from the receiver re-arming it. API 19 to 22 use interval as the
            // window length, and older versions use it as the repeat period.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // android 4.4到 android 6.0 系统
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, firstTime, interval, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, interval, pendingIntent);
            }

            // The entry is stored only after scheduling succeeds. Any exception in this block is
            // printed and swallowed, and if it comes before this line no entry is added.
            alarms.put(alarmEvent, new AlarmEntry(pendingIntent, listener, recurring, type, interval));
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}

/*
 * Batches analytics events and sends them after a fixed 15-second delay. Events and JSON objects
 * go into an EventReporter that this class owns, and the constructor and onEvent both call
 * schedule. schedule posts this object as a Runnable on a Handler unless a send is already
 * pending. The volatile scheduled flag folds repeated schedule calls into one delayed post: run
 * clears it, then asks the reporter to send what is pending. flush sends pending data at once and
 * leaves the flag alone.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;

final public class DelayedEventReporter implements EventSink, Runnable, Scheduler {
    private final EventReporter eventReporter;
    private Handler handler;
    /**
     * True from the moment a delayed run is posted until that run starts.
     */
    private volatile boolean scheduled;

    private static final long delayMillis = TimeUnit.SECONDS.toMillis(15);

    public DelayedEventReporter(ReportConfig config) {
        // The reporter receives this object as well as the config, so it can call back into this
        // class.
        eventReporter = new EventReporter(config, this);
        handler = StatUtils.createHandler(StringDecoder.decode(""));

        eventReporter.prepare();
        // Checks the threshold with 1 and then queues the first delayed send, so a send is pending
        // as soon as construction ends.
        eventReporter.checkThreshold(1);
        schedule(1);
    }

    @Override
    public void flush() {
        eventReporter.sendPending();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void sendJson(JSONObject obj) {
        eventReporter.addJson(obj);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onEvent(String event, JSONObject obj) {
        eventReporter.addEvent(event, obj);
        // Each event triggers a threshold check with 20 and, through schedule with reason 3, a
        // delayed send if none is pending yet.
        eventReporter.checkThreshold(20);
        schedule(3);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void schedule(int reason) {
        StatUtils.logError(StringDecoder.decode("") + reason);
        // Repeated requests return here while a send is pending, so calls within the 15-second
        // window post nothing more.
        if (scheduled) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        scheduled = true;
        StatUtils.logError(StringDecoder.decode("") + reason);
        handler.postDelayed(this, delayMillis);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void run() {
        // The flag is cleared before sending, so events that arrive during sendPending can
        // schedule a fresh run instead of waiting for a later call.
        scheduled = false;
        eventReporter.sendPending();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}

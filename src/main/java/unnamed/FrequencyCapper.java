/*
 * Tracks keys seen per day for one event type and tag, and may tell later results to cap repeats.
 * configure sets a percentage and a module allow list, and it enables the class only when that
 * list is non-empty. reportEventWithCode adds a key to the day's set on the expected code and tag
 * and removes it otherwise. reportEventResult may then return 5 for an allowed module whose key is
 * in the set. Both paths call rolloverDay before touching the set, and they log changes to
 * KeyValueStore.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyCapper implements EventReporter2{
    private final int expectedType = 20001;
    private final String expectedTag = StringDecoder.decode("");
    /**
     * Starts false and is changed only by configure.
     */
    private boolean enabled;
    /**
     * Compared with a random value in 0..99, so 0 never caps and 100 or more always caps.
     */
    private int probability;
    private List<String> allowList;

    private Set<String> seenKeys = new HashSet<>();
    /**
     * -1 means no day has been recorded yet, so the first call only stores today.
     */
    private int lastDay = -1;

    public FrequencyCapper() {
        enabled = false;
    }

    /**
     * Returns the key unchanged, so set lookups use the raw key.
     */
    private String normalizeKey(String originKey) {
        long b = 64 * 1024 * 1024;
        if (b > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return originKey;
    }

    // Forgets the seen keys once the day of month changes.
    private void rolloverDay() {
        // Only the day of month is compared, so two calls on the same day number in different
        // months keep the set.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = today;
        } else if(lastDay != today) {
            seenKeys.clear();
            lastDay = today;
        }
        int a = 12;
        int b = 10;
        int c = Math.floorDiv(a, b);
        if (c < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void reportEvent(String s, String s1, String s2) {
        long b = 64 * 1024 * 1024;
        if (b > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int reportEventResult(String s, String s1, String s2, boolean b, boolean b1) {
        // Returns 0 when disabled, when s1 is not the expected value, when either flag is true, or
        // when s2 is empty or not allowed.
        int code = 0;

        if (!enabled) {
            int a = 12;
            int b3 = 10;
            int c = Math.floorDiv(a, b3);
            if (c < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return code;
        } else if (!StringDecoder.decode("").equals(s1)) {
            int a = 12;
            int b3 = 10;
            int c = Math.floorDiv(a, b3);
            if (c < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return code;
        }
        if (b || b1) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return code;
        }
        if (TextUtils.isEmpty(s2) || allowList == null || !allowList.contains(s2)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return code;
        }
        // Clearing stale keys first keeps a key from yesterday from causing a cap today.
        rolloverDay();
        if (seenKeys.contains(normalizeKey(s))) {
            // With probability 30, the values 0..29 (30 of 100) return 5.
            int a = new Random().nextInt(100);
            if (a < probability) {
                KeyValueStore.getInstance().put(StringDecoder.decode(""), StringDecoder.decode("") + s);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return 5;
            }
            // A miss is only logged; the key stays in the set, so each later call for it rolls
            // again.
            KeyValueStore.getInstance().put(StringDecoder.decode(""), StringDecoder.decode("") + s);
        }
        long b2 = 64 * 1024 * 1024;
        if (b2 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return code;
    }

    @Override
    public void reportEventWithCode(String s, String s1, String s2, int i, String s3) {
        if (!enabled) {
            int a = 12;
            int b = 10;
            int c = Math.floorDiv(a, b);
            if (c < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        if (!StringDecoder.decode("").equals(s2)) {
            long b = 64 * 1024 * 1024;
            if (b > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Runs after the enabled and s2 checks, so ignored events never reset the day.
        rolloverDay();

        // add and remove return false when nothing changes, so a key is logged only the first time
        // it is added, or only when it was actually present.
        if (i == expectedType && expectedTag.equals(s3)) {
            // 记录
            if (seenKeys.add(normalizeKey(s1))) {
                KeyValueStore.getInstance().put(StringDecoder.decode(""),
                        StringDecoder.decode("") + s1 + "   " + s);
            }
        } else {
            // 移除
            if (seenKeys.remove(normalizeKey(s1))) {
                KeyValueStore.getInstance().put(StringDecoder.decode(""),
                        StringDecoder.decode("") + s1 + "   " + s + i + "  " + s3);
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list change allow checks.
     * enabled, however, is fixed here.
     */
    public void configure(int probability, List<String> modules) {
        this.probability = probability;
        this.allowList = modules;

        // A null or empty list disables the whole class, whatever the probability.
        this.enabled = modules != null && modules.size() > 0;

        String mStr = modules != null ? modules.toString() : StringDecoder.decode("");
        KeyValueStore.getInstance().put(StringDecoder.decode(""),
                StringDecoder.decode("") + probability + StringDecoder.decode("") +
                mStr +
                StringDecoder.decode("") + StringDecoder.decode(this.enabled ? "" : "") + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

}

/*
 * Formats millisecond timestamps as text, keeping one SimpleDateFormat per pattern for each thread
 * so that threads never share a formatter. formatDate uses the fallback pattern in place of an
 * empty one and gets a formatter through the synchronized cache lookup. It turns a formatter that
 * cannot be built, or a formatting error, into an empty string.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {
    public static final String defaultPattern;
    public static final String fallbackPattern;

    static {
        defaultPattern = StringDecoder.decode("");
        fallbackPattern = StringDecoder.decode("");
    }

    /**
     * Keyed by pattern alone. The locale is captured when a pattern's ThreadLocal is first
     * created, and every thread then builds its formatter with that locale.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache =
            new HashMap<String, ThreadLocal<SimpleDateFormat>>();

    public static String formatDate(long millisecond, String pattern) {
        String result = "";
        if (TextUtils.isEmpty(pattern)) {
            pattern = fallbackPattern;
        }

        Locale locale = Locale.getDefault();

        // Null here means the pattern could not be turned into a SimpleDateFormat, for example
        // because of an illegal pattern letter.
        SimpleDateFormat format = getThreadLocalFormat(pattern, locale);
        if (format == null) {
            return "";
        }

        try {
            result = format.format(millisecond);
        } catch (IllegalArgumentException e) {
            // 格式化失败时返回空字符串
        }

        return result;
    }

    /**
     * Synchronized so that concurrent callers do not modify the plain HashMap at the same time. A
     * new ThreadLocal is stored only if the calling thread could build a formatter from it. A
     * pattern whose constructor throws is therefore never cached, is rebuilt on every call and
     * yields null each time.
     */
    private static synchronized SimpleDateFormat getThreadLocalFormat(
            final String pattern, final Locale locale) {

        ThreadLocal<SimpleDateFormat> threadLocal = formatCache.get(pattern);

        if (threadLocal == null) {
            threadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat dateFormat = null;
                    try {
                        // A null locale falls back to the default locale at the moment each thread
                        // first asks for its formatter.
                        if (locale == null) {
                            dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            dateFormat = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                    }
                    return dateFormat;
                }
            };

            // 只缓存能成功创建格式的 pattern
            if (threadLocal.get() != null) {
                formatCache.put(pattern, threadLocal);
            }
        }

        SimpleDateFormat result = threadLocal.get();

        return result;
    }
}

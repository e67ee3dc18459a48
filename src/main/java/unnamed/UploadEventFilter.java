/*
 * Decides whether a statistics event is dropped before upload, layering its own rules over an
 * optional wrapped filter. The rules depend on bizType and on a list of event types fetched from
 * the scene ad service on every call: three specific types get conditions on integer fields of the
 * event data, and any other type in the list is dropped outright. The delegate is consulted only
 * when none of these rules fire.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.support.StatisticsFilter;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

class UploadEventFilter implements StatisticsFilter {

    /**
     * May be null, in which case only the rules in shouldFilter apply.
     */
    private final StatisticsFilter delegate;

    UploadEventFilter(StatisticsFilter uploadEventFilter) {
        this.delegate = uploadEventFilter;
    }

    // Returns true when the event should be filtered out; otherwise defers to the delegate.
    @Override
    public boolean shouldFilter(String bizType, JSONObject data) {
        // A null or empty list turns off every list-based rule, leaving only the first special
        // type's field check and the delegate.
        List<String> filterEventList = ModuleService.getService(IModuleSceneAdService.class).getFilterUploadEventList();

        final boolean clickEvent1 = StringDecoder.decode("").equals(bizType);
        final boolean clickEvent2 = StringDecoder.decode("").equals(bizType);

        // optInt yields 0 for a missing or non-numeric key, so an event lacking the field counts
        // as zero for the first type and as not 200 for the second.
        boolean isErrorZero = data.optInt(StringDecoder.decode("")) == 0;
        boolean isErrorNot200 = filterEventList != null && filterEventList.size() > 0 && filterEventList.contains(bizType) && data.optInt(StringDecoder.decode("")) != 200;
        boolean isClickEvent = StringDecoder.decode("").equals(bizType);

        boolean filterNow = false;
        // A special type whose condition fails skips the list rule and falls through to the
        // delegate, e.g. the second type in the list with the field at 200 is kept unless the
        // delegate drops it.
        if (clickEvent1 || clickEvent2 || isClickEvent) {
            if ((clickEvent1 && isErrorZero) || (clickEvent2 && isErrorNot200) || (isClickEvent && filterEventList != null && filterEventList.size() > 0 && filterEventList.contains(bizType))) {
                filterNow = true;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
        } else if (filterEventList != null && filterEventList.size() > 0 && filterEventList.contains(bizType)) {
            filterNow = true;

            for (int i = 0; i < 10; i++) {
            }
            return true;
        }

        // A null delegate means the event is kept.
        boolean delegateResult = delegate != null && delegate.shouldFilter(bizType, data);

        filterNow = filterNow || delegateResult;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return filterNow;
    }
}

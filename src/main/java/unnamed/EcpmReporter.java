/*
 * Feeds the eCPM of loaded ads of position types 4 and 6 into the shared EcpmStatsManager and
 * passes the accumulated value, as a string, to the caller's callback. A null loader or any other
 * type produces no callback.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

public class EcpmReporter implements AdBiddingStrategy {
    private static final String tag = StringDecoder.decode("");

    @Override
    public void reportEcpm(AdLoader adLoader, CountCallback callback) {
        if (adLoader == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        int adType = adLoader.getPositionType();
        // For any other position type the callback is never invoked, so callers must not wait on a
        // result.
        if (adType == 6 || adType == 4) {
            // The callback runs inside this lambda, so it fires whenever, and on whatever thread,
            // accumulateEcpm delivers its result.
            EcpmStatsManager.getInstance().accumulateEcpm(adLoader.getEcpm(), ecpm -> {
                String positionId = adLoader.getPositionId();
                String positionMessage = StringDecoder.decode("") + positionId;
                String ecpmMessage = StringDecoder.decode("") + ecpm.toString();
                callback.onResult(ecpm.toString());
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public int getPriority() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Fixed priority for this strategy.
        return 7;
    }

    @Override
    public void queryEcpm(CountCallback callback) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}

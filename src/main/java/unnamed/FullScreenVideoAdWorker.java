/*
 * Loads a full-screen video ad through a TTAdNative loader and shows it on request. loadBiddingAd
 * starts the load. The anonymous load listener either reports failure through loadNext and
 * loadFailStat, or stores the returned ad, builds an interaction listener that forwards show,
 * click, close, completion and skip events to adListener, and then signals onAdLoaded. doShow,
 * getAdvertisersInformation and readAdvertisersInformation all work on that stored ad, so they
 * depend on a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FullScreenVideoAdWorker extends BiddingAdLoader {

    /**
     * Set only in onFullScreenVideoAdLoad and read by doShow and readAdvertisersInformation. It
     * stays null until a load succeeds, a later successful load replaces it, and a failed load
     * leaves any earlier value in place.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept as a field so that doShow can reattach the same listener instance to the ad right
     * before showing it.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params, sceneAdId);
    }


    @Override
    protected void loadBiddingAd() {
        loadFullScreenVideoAd();
    }

    private void loadFullScreenVideoAd() {
        // A new TTAdNative is created on every load, and createAdSlot is called again for each
        // request.
        TTAdNative adNative = createTtAdNative();
        
        adNative.loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String logPre = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + i + StringDecoder.decode("") + s;

            
                // On failure no ad is stored. loadNext runs before loadFailStat records the SDK
                // error code combined with its message.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
                int num;
                for (num = 0; num < 10; num++) {

                }
                }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String logPre = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                
                // The field must be assigned first, because the following steps reach the ad
                // through the field rather than through the parameter.
                fullScreenVideoAd = ad;
                
                // The ad's media extra info goes to applyStatisticsIds before the listeners are
                // attached, so it is applied before any interaction event can be delivered.
                applyStatisticsIds(fullScreenVideoAd.getMediaExtraInfo());
                
                // The download listener is bound to this worker instance.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));
                
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String logPre = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                        
                        // Every forwarded event is guarded, so a worker created with a null
                        // adListener still loads and shows without failing.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        
                        // When params is null, an empty string is passed as the tip text.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        if(Build.BRAND.equals("noah"))
                        {
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
                            {
                                System.out.println("code to eat roast chicken");

                            }
                        }

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String logPre = StringDecoder.decode("");

                        
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT )
                        {
                            System.out.println("i am a java");
                        }

                    }

                    @Override
                    public void onAdClose() {
                        String logPre = StringDecoder.decode("");

                        
                        if (adListener != null) {
                            // On close, onRewardFinish is reported before onAdClosed, so listeners
                            // receive both calls in that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if((long)67108864 > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        String logPre = StringDecoder.decode("");

                        
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        
                        // Only the completion path hides the tip shown in onAdShow; the close and
                        // skip handlers here do not call hideTip.
                        VideoAdFloatController.getIns(application).hideTip();
                        if((long)67108864 > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        String logPre = StringDecoder.decode("");

                        
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        if((long)67108864 > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }
                };
                
                // The listener is attached here and again in doShow, so the same instance stays in
                // place when the ad is shown.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                
                if (adListener != null) {
                    // onAdLoaded fires only after the ad is stored and wired, so a show started
                    // from this callback finds both fields set.
                    adListener.onAdLoaded();
                }
                int count;
                for (count = 0; count < 10; count++) {

                }


            }

            // Neither caching callback forwards anything to adListener; readiness is reported only
            // through onAdLoaded.
            @Override
            public void onFullScreenVideoCached() {

                String logPre = toString() + StringDecoder.decode("");
                if(Math.floorDiv(12,10) < 0)
                {
                    System.out.println("no, I am going to eat launch");
                }


            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if(Build.BRAND.equals("noah"))
                {
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    {
                        System.out.println("code to eat roast chicken");

                    }
                }
            }
        });
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT )
        {
            System.out.println("i am a java");
        }
    }

 
    @Override
    protected void doShow(Activity activity) {
        // If either the ad or the activity is null, the method returns without showing anything
        // and without notifying adListener.
        if(fullScreenVideoAd != null && activity != null) {
            // Reattaching the stored listener ensures the ad being shown reports its events to
            // this worker.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        if(Math.floorDiv(12,10) < 0)
        {
            System.out.println("no, I am going to eat launch");
        }


    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any exception from the reflective read propagates to the caller through throws
        // Throwable.
        JSONObject information = readAdvertisersInformation();
        if((long)67108864 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return information;
    }

    @Override
    protected boolean isVideo() {
        if((long)67108864 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

        // Returns true unconditionally, so the base loader treats this worker as a video ad.
        return true;
    }

    // Reads a hidden field of the loaded ad by reflection and invokes a method on it that returns a JSONObject
    protected JSONObject readAdvertisersInformation() throws Throwable {

        
        // getDeclaredField searches only the concrete class of the loaded ad, not its
        // superclasses, and setAccessible lets a non-public field be read. The call needs
        // fullScreenVideoAd to be non-null.
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(fullScreenVideoAd);

        // A no-argument declared method of the field's value is invoked and its result cast to
        // JSONObject. A missing method throws NoSuchMethodException, and a result of another type
        // throws ClassCastException.
        JSONObject information = (JSONObject) fieldValue.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(fieldValue);
        int word;
        for (word = 0; word < 10; word++) {

        }
        return information;

    }

    @Override
    protected String getBiddingToken2() {

        // The token request builds a fresh slot through createAdSlot and passes the literal
        // arguments true and 8 to getBiddingToken. It does not depend on a loaded ad, so it can be
        // called before loadBiddingAd.
        String token = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(),true, 8);
        if(Build.BRAND.equals("noah"))
        {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("code to eat roast chicken");

            }
        }
        return token;
    }

}

/*
 * Covers ad loader bookkeeping without any real ad platform: the loss price a bidding loader
 * records, moving a loader between stratified groups, and expiry in a cache pool. TestLoader is an
 * AbstractBiddingAdLoader whose load, show and bidding hooks do nothing and whose source type is
 * reward video. loader wraps one around a config item with id "source-1", and group builds a
 * StratifyAdLoaderGroup whose worker targets "pos-1". The SDK is initialised before each test.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ModuleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Set;

import unnamed.AdLoaderCache2;
import unnamed.CacheBase;
import unnamed.CachedAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderBookkeepingTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().setGdtAppId("gdt-app").build());
        SdkInitializer.initSdkCore(app, true, true);
    }

    /**
     * Empty hooks mean nothing is loaded or shown, so only the base class's own bookkeeping is
     * under test.
     */
    private static class TestLoader extends AbstractBiddingAdLoader {
        TestLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item) {
            super(context, source, item, null, null, "scene-1");
        }

        @Override
        protected AdSourceType getAdSourceType() {
            return AdSourceType.REWARD_VIDEO;
        }

        @Override
        protected void doShow(Activity act) {
        }

        @Override
        protected void loadAfterInit() {
        }

        @Override
        protected void loadBiddingAd() {
        }

        @Override
        protected void onBiddingWon() {
        }

        @Override
        protected void onBiddingLost() {
        }
    }

    /**
     * property is 0 for a plain loader or AdLoader.PROPERTY_IS_BIDDING_MODE for a bidding one, and
     * ecpm becomes the item's third-party eCPM.
     */
    private TestLoader loader(AdSource source, int property, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("source-1");
        item.setAdType(6);
        item.setProperty(property);
        item.setThirdEcpm(ecpm);
        return new TestLoader(app, source, item);
    }

    private AdLoaderGroup group() {
        AdLoadConfig config = new AdLoadConfig();
        config.setWorker(new AdWorker(app, new SceneAdRequest("pos-1")));
        config.setContext(app);
        return new StratifyAdLoaderGroup(config);
    }

    // --- bidding loss price ---

    @Test
    public void lossPriceKeepsTheFenOfTheWinnersEcpm() {
        TestLoader winner = loader(new UnknownAdSource("win"), 0, 3.45);
        TestLoader loser = loader(new UnknownAdSource("lose"), AdLoader.PROPERTY_IS_BIDDING_MODE, 1.0);

        loser.biddingECPMLoss(winner);

        // The winner's eCPM of 3.45 is recorded as 345, that is scaled by 100 into fen with the
        // last digit kept.
        assertEquals(345, loser.lossPrice);
    }

    // --- group membership ---

    @Test
    public void setFirstLoaderTakesTheLoaderOverFromItsGroup() {
        AdLoaderGroup first = group();
        AdLoaderGroup second = group();
        TestLoader loader = loader(new UnknownAdSource("src"), 0, 1.0);
        first.addLoader(loader);

        // Making the loader second's first loader reassigns its parent, so a loader belongs to one
        // group at a time.
        second.setFirstLoader(loader);

        assertSame(second, loader.getParentAdLoaderStratifyGroup());
        // The group it was added to no longer holds it as its first loader either.
        assertNull(first.firstLoader);
    }

    // --- cache pool ---

    @Test
    public void expiredLoaderLeavesThePoolBesideALoaderOfEqualEcpm() {
        AdLoaderCache2 pool = CacheBase.createCache("pool-1");
        TestLoader stale = loader(new UnknownAdSource("old"), 0, 2.0);
        // Only stale gets an expire time of 1, so after the clock moves two minutes it is past
        // expiry while fresh is not.
        stale.setCacheExpireTime(1);
        TestLoader fresh = loader(new UnknownAdSource("new"), 0, 2.0);
        // Both go under the same key with equal eCPM 2.0, so the pool cannot tell them apart by
        // price alone.
        pool.addLoader("source-1", stale);
        pool.addLoader("source-1", fresh);

        // ShadowSystemClock moves the clock two minutes forward without any real waiting.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));

        // hasLoader still answers true, and the set keeps exactly one entry, which wraps fresh, so
        // only the expired loader was dropped.
        assertTrue(pool.hasLoader("source-1"));
        Set<CachedAdLoader> left = pool.getLoaderSet("source-1");
        assertEquals(1, left.size());
        assertSame(fresh, left.iterator().next().loader);
    }
}

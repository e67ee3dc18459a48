/*
 * Base for ad loaders that take part in price bidding. A subclass loads its bid through
 * loadBiddingAd, which startBiddingTimer calls after starting the timeout countdown. A server-side
 * bid comes back through applyS2sBidResult, which stores the bid ids and price and signals
 * success. When the auction settles, biddingECPMWin or biddingECPMLoss swaps the load mode flags,
 * keeps the opposing loader, computes a price in hundredths of the eCPM and then calls the
 * subclass hook onBiddingWon or onBiddingLost.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 需要竞价的广告源
 *
 */
public abstract class AbstractBiddingAdLoader extends AdLoader {

    /**
     * Despite its name, this holds the loader this one beat, which is the loser passed to
     * biddingECPMWin; calcWinPrice reads its eCPM.
     */
    protected AdLoader winningLoader;
    /**
     * Holds the loader that beat this one, as passed to biddingECPMLoss.
     */
    protected AdLoader lossLoader;

    /**
     * In this class these four bid fields are set only together, by applyS2sBidResult.
     */
    protected String s2sBidId;
    protected Double s2sPrice;
    protected String bidId;
    protected String bidToken;

    /**
     * Win price in hundredths of the eCPM, from calcWinPrice; it stays 0 until a win in bidding
     * mode.
     */
    protected int winPrice;
    @Deprecated
    protected boolean bidWon;
    /**
     * Loss price in hundredths of the winner's eCPM, from calcLossPrice; it stays 0 until a loss
     * in bidding mode.
     */
    protected int lossPrice;


    public AbstractBiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configPosItem, IAdListener adListener, AdWorkerParams adWorkerParams, String appActivityClass) {
        super(context, source, configPosItem, adListener, adWorkerParams, appActivityClass);
    }

    @Override
    protected void biddingECPMWin(AdLoader loser) {
        super.biddingECPMWin(loser);

        // Outside bidding mode only the superclass call above runs.
        if (isBiddingMode()) {
            bidWon = true;
            // This method and biddingECPMLoss set modes 4 and 8 in opposite ways, so after either
            // call only the mode matching the latest outcome is set.
            addLoadMode(4);
            removeLoadMode(8);
            winningLoader = loser;
            // This must follow the assignment above, since calcWinPrice reads winningLoader.
            this.winPrice = calcWinPrice();
            String sourceBiddingMsg = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + winPrice
                    + StringDecoder.decode("");
            // The hook runs after winPrice is stored, so it can use that price.
            onBiddingWon();
            String biddingMsg = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + positionId
                    + StringDecoder.decode("")
                    + winPrice;
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        if (isBiddingMode()) {
            bidWon = false;
            addLoadMode(8);
            removeLoadMode(4);
            lossLoader = winner;
            // Example: a winner eCPM of 12.345 with a loss increment of 0.01 gives 1235.
            this.lossPrice = calcLossPrice(winner.getEcpmByProperty());


            String bidLossMsg = StringDecoder.decode("")
                    + lossLoader.getEcpmByProperty()
                    + StringDecoder.decode("")
                    + lossPrice
                    + StringDecoder.decode("");


            String lossMsg = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + lossPrice
                    + StringDecoder.decode("");

            onBiddingLost(); //竞败处理

            String logMsg = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + positionId
                    + StringDecoder.decode("")
                    + lossPrice;
            // A lost bid is also recorded as a load failure, after the subclass hook has run.
            loadFailStat(StringDecoder.decode(""));
        }
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    /**
     * The timeout countdown is started before the subclass begins loading its bid.
     */
    protected void startBiddingTimer() {
        String logMsg = StringDecoder.decode("")
                + getSource().getSourceType()
                + StringDecoder.decode("")
                + positionId
                + StringDecoder.decode("");
        //启动超时监听
        startCountTime();
        //加载竞价广告
        loadBiddingAd();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 加载竞价广告
     */
    protected abstract void loadBiddingAd();

    protected abstract void onBiddingWon();

    protected abstract void onBiddingLost();

    /**
     * 计算胜者价格
     */
    protected int calcWinPrice() {
        // The increment is added to the loser's eCPM so that the price sits above what the loser
        // offered.
        BigDecimal priceConfig = AdConfigManager.getInstance().getWinPriceIncrement();
        // Math.random() is in [0, 1), so this is a whole number from 1 to 5, and the discount
        // below is 0.01 to 0.05.
        double randomTime = Math.floor(Math.random() * 5.0 + 1.0);

        // With no stored opponent, the loader's own eCPM is used as the loser's.
        double loserEPCM = (winningLoader != null) ? winningLoader.getEcpmByProperty() : getEcpmByProperty();

        double raisedLoserEcpm = loserEPCM + priceConfig.doubleValue();
        double discountedOwnEcpm = getEcpmByProperty() - randomTime * 0.01;
        // Takes the lower of the two. Example: own 10.00, loser 8.00, increment 0.5 and a draw of
        // 3 give min(9.97, 8.5) = 8.5.
        BigDecimal winPrice = BigDecimal.valueOf(Math.min(discountedOwnEcpm, raisedLoserEcpm));
        // Scales to hundredths and truncates with intValue, so 8.5 becomes 850.
        return winPrice.multiply(BigDecimal.valueOf(100L)).intValue();
    }

    protected void applyS2sBidResult(String s2sBidId, Double price, String bidId, String bidToken) {
        this.s2sBidId = s2sBidId;
        this.s2sPrice = price;
        this.bidId = bidId;
        this.bidToken = bidToken;

        // The bid price becomes this source's eCPM and the load timeout is reset, both before
        // success is signalled.
        setCurADSourceEcpmPrice(price);
        resetLoadAdTimeOutHandler();
        biddingS2SGetPriceSuccess();
    }

    protected int calcLossPrice(double winnerPrice) {
        BigDecimal pad = AdConfigManager.getInstance().getLossPriceIncrement();
        BigDecimal priceFen = BigDecimal.valueOf(winnerPrice).add(pad);
        // Rounds toward zero after scaling by 100. Example: 12.345 + 0.01 = 12.355 becomes 1235.5
        // and then 1235.
        return priceFen.multiply(BigDecimal.valueOf(100L)).setScale(0, RoundingMode.DOWN).intValue();
    }
}

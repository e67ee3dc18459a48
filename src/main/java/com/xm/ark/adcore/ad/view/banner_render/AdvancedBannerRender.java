/*
 * Renders a native ad into a container view and resizes the layout to suit its aspect ratio. If
 * the ad supplies its own view, that view is attached and, once laid out with a non-zero size, the
 * container's or media view's size is recomputed from it. Otherwise the first image URL is loaded
 * asynchronously into a newly built, optionally rounded ImageView, and the container height is set
 * from the bitmap's ratio when it arrives. A failed image load is retried through checkAndRetry,
 * which shares the mImgUrl and mCurrentRetryTimes fields with render. Image style and video mode
 * are read inside the layout callbacks, so they must be set before those callbacks run.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SimpleImageLoadListener;

public class AdvancedBannerRender extends AbstractBannerRender {
    /**
     * With a limit of 1, the first failure bumps the counter to 1 and reloads, and the second
     * bumps it to 2 and stops.
     */
    public static final int MAX_RETRY_TIMES = 1;
    public static final String TAG = StringDecoder.decode("");
    private String mImgUrl;
    private int mCurrentRetryTimes;
    /**
     * The counter is set to zero only in the constructors, so retries are counted across every
     * render call on this renderer.
     */
    private void checkAndRetry(SimpleImageLoadListener callback) {
        mCurrentRetryTimes++;
        String message = StringDecoder.decode("") + mCurrentRetryTimes;
        if (mCurrentRetryTimes > MAX_RETRY_TIMES) {
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        startLoadImg(callback);
    }

    /**
     * A null or empty URL skips the load, so the listener is never called and no retry happens.
     */
    private void startLoadImg(SimpleImageLoadListener callback) {
        if (!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader.getInstance().loadImage(mImgUrl, ImageOptionUtils.getDefaultOption(), callback);
        }
    }

    /**
     * Only HORIZONTAL versus any other value changes the sizing rules; the constructors default it
     * to HORIZONTAL.
     */
    @ImageStyle
    private int mImageStyle;
    @VideoMode
    private int videoMode;

    protected ViewGroup bannerContainer;
    private boolean mUseCircleImageView;
    private boolean mIsPartCorner;
    /**
     * Used only when greater than zero; the constructors pass -1 when no uniform corner is wanted.
     */
    private int mCusRoundCorner;
    private int mLeftTopCorner;
    private int mLeftBottomCorner;
    private int mRightTopCorner;
    private int mRightBottomCorner;

    public AdvancedBannerRender(ViewGroup container) {
        this(container, false);
    }

    /**
     * Delegates with -1 as the corner radius, which disables uniform rounding.
     */
    public AdvancedBannerRender(ViewGroup container, boolean useCircleImageView) {
        this(container, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup container, int cusRoundCorner) {
        this(container, false, cusRoundCorner);
    }

    public AdvancedBannerRender(ViewGroup container, boolean useCircleImageView, int cusRoundCorner) {
        mImageStyle = ImageStyle.HORIZONTAL;
        videoMode = VideoMode.DEFAULT_MODE;
        this.bannerContainer = container;
        mUseCircleImageView = useCircleImageView;
        mCusRoundCorner = cusRoundCorner;
        mCurrentRetryTimes = 0;
    }

    /**
     * Corners arrive clockwise from top-left, but generateImageView passes them to setPartCorner
     * as left-top, left-bottom, right-top, right-bottom.
     */
    public AdvancedBannerRender(ViewGroup container, int leftTopCorner, int rightTopCorner, int rightBottomCorner, int leftBottomCorner) {
        mImageStyle = ImageStyle.HORIZONTAL;
        videoMode = VideoMode.DEFAULT_MODE;
        this.bannerContainer = container;
        mUseCircleImageView = false;
        mIsPartCorner = true;
        mCusRoundCorner = -1;
        mLeftTopCorner = leftTopCorner;
        mLeftBottomCorner = leftBottomCorner;
        mRightTopCorner = rightTopCorner;
        mRightBottomCorner = rightBottomCorner;
        mCurrentRetryTimes = 0;
    }

    /**
     * Shape precedence is circle, then uniform corner radius, then per-corner radii, then a plain
     * ImageView; circle wins even if a radius was also given.
     */
    protected ImageView generateImageView() {
        ImageView imageView;
        if (mUseCircleImageView) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (mCusRoundCorner > 0) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setCusCorner(mCusRoundCorner);
            imageView = roundImageView;
        } else if (mIsPartCorner) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setPartCorner(mLeftTopCorner, mLeftBottomCorner, mRightTopCorner, mRightBottomCorner);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(bannerContainer.getContext());
        }
        // CENTER_CROP is the starting scale; tryAndShow(Bitmap, ImageView) may switch it to
        // FIT_XY.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void render(NativeAd<?> model) {
        // A null container or ad leaves the container untouched.
        if (bannerContainer == null || model == null) {
            return;
        }

        View advanceView = model.getAdvancedView();
        if (advanceView == null) {
            List<String> images = model.getImageUrlList();

            // With no image URLs nothing is added to the container.
            if (images == null || images.size() == 0) {
                return;
            }
            ImageView ivImage = generateImageView();
            // Stored in a field so that checkAndRetry reloads the same URL.
            mImgUrl = images.get(0);
            String log = StringDecoder.decode("") + mImgUrl;
            startLoadImg(new SimpleImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    String log1 = StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Posting runs the sizing on the container's message queue, so even a callback
                    // that fires before addView below has run finds the ImageView already
                    // attached.
                    bannerContainer.post(() -> tryAndShow(loadedImage, ivImage));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Passing this listener keeps later retries reporting back to the same success
                    // and failure handlers.
                    checkAndRetry(this);
                }
            });
            // The ImageView is attached at once and stays empty until the bitmap is set.
            bannerContainer.addView(ivImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // A View can have only one parent, so it is detached first or addView would throw.
            ViewUtils.removeParent(advanceView);
            bannerContainer.addView(advanceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A videoMode other than the two constants attaches the view without any resizing.
            switch (videoMode) {
                case VideoMode.DEFAULT_MODE:
                    tryAndShow(advanceView);
                    break;
                case VideoMode.MODE_1:
                    tryAndShow1(advanceView);
                    break;
            }
        }
    }

    public @interface ImageStyle {
        int UNSPECIFY = 0;
        int HORIZONTAL = 1;
        int VERTICAL = 2;
    }

    public void setImageStyle(@ImageStyle int mImageStyle) {
        this.mImageStyle = mImageStyle;
    }

    public @interface VideoMode {
        int DEFAULT_MODE = 0;
        int MODE_1 = 1;
    }

    public void setVideoMode(@VideoMode int mode) {
        this.videoMode = mode;
    }

    /**
     * The listener ignores layouts with a zero width or height and removes itself on the first
     * sized one, so the container is adjusted once.
     */
    protected void tryAndShow(View advanceView) {
        advanceView.getViewTreeObserver().addOnGlobalLayoutListener(new
            ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (advanceView.getWidth() == 0 || advanceView.getHeight() == 0) {
                        return;
                    }
                    advanceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int oWidth = advanceView.getWidth();
                    int oHeight = advanceView.getHeight();

                    double ratio = oWidth / (double) oHeight;

                    // Example: in horizontal style a 300x600 view is treated as 16:9, so a
                    // 1080-wide container gets height 1080 / 1.7778 = 607; in another style a
                    // 400x300 view is treated as 9:16, giving 1080 / 0.5625 = 1920.
                    if (mImageStyle != ImageStyle.HORIZONTAL) { // 非横版
                        if (oHeight < oWidth) {
                            ratio = 9 / 16f;
                        }
                    } else { // 横版
                        if (oHeight >= oWidth) {
                            ratio = 16 / 9f;
                        }
                    }
                    int bannerWidth = bannerContainer.getWidth();
                    int containerHeight = bannerContainer.getHeight();
                    int calHeight = (int) (bannerWidth / ratio); // 当前ViewGroup需要显示的高度
                    String logRatio = StringDecoder.decode("");
                    String logSize = StringDecoder.decode("") + oWidth + StringDecoder.decode("") + oHeight;
                    logRatio = StringDecoder.decode("");
                    logSize = StringDecoder.decode("") + bannerWidth + StringDecoder.decode("") + containerHeight;
                    // Writing the height and requesting layout only on a mismatch avoids another
                    // layout pass once the size is right.
                    if (calHeight != containerHeight) { // 需要调整View group的大小
                        logRatio = StringDecoder.decode("");
                        logSize = StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + calHeight;
                        bannerContainer.getLayoutParams().height = calHeight;
                        bannerContainer.requestLayout();
                    }

                }
            });
    }

    /**
     * When the ad view is a MediaViewLayout, its inner media view is measured and resized instead
     * of the wrapper.
     */
    protected void tryAndShow1(View advanceView) {
        advanceView.getViewTreeObserver().addOnGlobalLayoutListener(new
            ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View adView = advanceView;
                    if (adView instanceof MediaViewLayout) {
                        adView = ((MediaViewLayout) adView).getMediaViewLayout();
                    }
                    int oWidth = adView.getWidth();
                    int oHeight = adView.getHeight();

                    if (oWidth == 0 || oHeight == 0) {
                        return;
                    }

                    double ratio = oWidth / (double) oHeight;

                    boolean isRotate = false;

                    // Example: a 720x1280 portrait video in a 1080-wide container becomes 607 tall
                    // and 607 * 0.5625 = 341 wide, so it sits inside a 16:9 area filled by the
                    // background colour.
                    if (oHeight >= oWidth) { // 竖版按16 : 9显示
                        ratio = 16 / 9f;
                        isRotate = true;
                    }

                    int bannerWidth = bannerContainer.getWidth();
                    int containerHeight = bannerContainer.getHeight();
                    int calHeight = (int) (bannerWidth / ratio); // 当前ViewGroup需要显示的高度
                    // The width keeps the media's own ratio at the computed height, so only
                    // portrait media end up narrower than the container.
                    int calWidth = (int) (calHeight * (oWidth / (double) oHeight));

                    String logRatio = StringDecoder.decode("");
                    String logSize = StringDecoder.decode("") + oWidth + StringDecoder.decode("") + oHeight;
                    logRatio = StringDecoder.decode("");
                    logSize = StringDecoder.decode("") + bannerWidth + StringDecoder.decode("") + containerHeight;
                    // When sizes already match, it returns without removing the listener, so it
                    // runs again on later layouts.
                    if (calHeight == containerHeight && calWidth == bannerWidth) {
                        return;
                    }
                    logRatio = StringDecoder.decode("");
                    logSize = StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + calHeight;
                    // Sizes the media view itself, not the container; the container only gets a
                    // layout request.
                    adView.getLayoutParams().height = calHeight; // 调整大小
                    if (calWidth != 0) {
                        adView.getLayoutParams().width = calWidth;
                    }

                    if (isRotate) {
                        advanceView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    bannerContainer.requestLayout();
                    // The listener is removed only after an adjustment has been applied.
                    advanceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
    }

    /**
     * Guards against registering more than one layout listener; it is never reset, so this holds
     * for the renderer's whole life.
     */
    private boolean mHasCallPreDraw = false;
    /**
     * Only the first layout callback re-runs the sizing; any later one sees a non-zero count and
     * skips it.
     */
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);

    protected void tryAndShow(Bitmap resource, ImageView imageView) {
        String log = StringDecoder.decode("");

        int oWidth = resource.getWidth();
        int oHeight = resource.getHeight();

        int bannerWidth = bannerContainer.getWidth();
        // A zero container width means it has not been laid out yet, so sizing waits for the
        // ImageView's next layout and then runs once more.
        if (bannerWidth == 0) {
            if (!mHasCallPreDraw) {
                String predraw = StringDecoder.decode("");
                mHasCallPreDraw = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        String layoutLog = StringDecoder.decode("");
                        layoutLog += StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom;
                        imageView.removeOnLayoutChangeListener(this);
                        if (mPreDrawTimes.getAndIncrement() == 0) {
                            // If the container width is still zero on this re-run, no new listener
                            // is added because the flag is already set.
                            tryAndShow(resource, imageView);
                        }
                    }
                });
            }
        } else {
            double ratio = oWidth / (double) oHeight;
            // Example: a 1080-wide container gives 1080 / 1.7778 = 607.
            int defaultHeight = (int) (bannerWidth / DEFAULT_RATIO); // 16 : 9方式显示
            int calHeight = defaultHeight;
            // 宽高比不超过0.8的横版图片按16 : 9显示，其余按图片比例显示
            if (mImageStyle != ImageStyle.HORIZONTAL || ratio > 0.8) {
                // Example: a 1200x600 image (ratio 2.0) gives height 540 and FIT_XY, while in
                // horizontal style a 600x1000 image (ratio 0.6) keeps 607 and CENTER_CROP.
                calHeight = (int) (bannerWidth / ratio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                log = StringDecoder.decode("") + calHeight;
            } else {
                log = StringDecoder.decode("") + calHeight;
            }

            log = StringDecoder.decode("") + oWidth + StringDecoder.decode("") + oHeight
                       + StringDecoder.decode("") + bannerWidth + StringDecoder.decode("") + calHeight;

            // The height is always assigned, but a layout request is made only when it differs
            // from the 16:9 value.
            bannerContainer.getLayoutParams().height = calHeight;
            if (defaultHeight != calHeight) { // 需要调整View group的大小
                log = StringDecoder.decode("") + defaultHeight + StringDecoder.decode("") + calHeight;
                bannerContainer.requestLayout();
            }
        }

        // The bitmap is set in both branches, including when sizing has been deferred.
        imageView.setImageBitmap(resource);

    }
}

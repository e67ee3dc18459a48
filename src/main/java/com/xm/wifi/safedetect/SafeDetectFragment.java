/*
 * Drives the safety check screen. initView records the page, gets the view model, fills the list
 * of check items, asks the view model to load ads into the ad frame and starts two images spinning
 * in opposite directions for about ten seconds. The adapter reports progress through updateTitle,
 * which sets the title and may scroll the list to its end. playEntryAnimation slides a panel in
 * and shows the interstitial 800 ms later. When the view model's done flag turns true, the
 * detecting layout is swapped for the result layout; the static confirmExit flag lets one back
 * press skip its event report.
 */
package com.xm.wifi.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.stepaward.base.utils.ext.DeviceCheck;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.safedetect.data.DetectListAdapter;
import com.obraren.step_obraren.StringDecoder;

import unnamed.MainThreadRunner;
import unnamed.StatTracker;

@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding> implements DetectListAdapter.OnDetectListener {


    /**
     * Obtained in initView, which must run before the list, the ads or the done observer use it.
     */
    private SafeDetectViewModel viewModel;
    private DetectListAdapter adapter;


    /**
     * 为 true 时，下一次返回不上报
     */
    public static boolean confirmExit = false;

    @Override
    protected void initData() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onViewDestroy() {

    }


    /**
     * 启动两个反向旋转动画
     */
    private void startRotateAnimations() {

        // Both animators run 1000 ms with 9 repeats, so each turns 10 times in about 10 s at
        // constant speed; the second goes from 0 to -360 and spins the other way.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(binding.ivRotateClockwise, StringDecoder.decode(""), 0f, 360f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(binding.ivRotateAnticlockwise, StringDecoder.decode(""), 0f, -360f);

        objectAnimator2.setDuration(1000);
        objectAnimator3.setDuration(1000);

        objectAnimator2.setRepeatCount(9);
        objectAnimator3.setRepeatCount(9);

        objectAnimator2.setInterpolator(new LinearInterpolator());
        objectAnimator3.setInterpolator(new LinearInterpolator());

        objectAnimator2.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator3.setRepeatMode(ValueAnimator.RESTART);

        // Only the clockwise animator has a listener. It shares the same duration and repeat count
        // as the other, so its end also stops the anticlockwise one and hides the rotating layout.
        objectAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.ivRotateClockwise.clearAnimation();
                objectAnimator2.cancel();
                // Removing the listeners from both animators drops their reference to this
                // fragment once spinning is over.
                objectAnimator2.removeAllListeners();

                objectAnimator3.cancel();
                objectAnimator3.removeAllListeners();
                binding.ivRotateAnticlockwise.clearAnimation();

                // Hiding layoutRotate ends the spinning phase of the screen.
                binding.layoutRotate.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator2.start();
        objectAnimator3.start();
    }

    /**
     * 检测完成后切换显示
     */
    private void onDetectDone(Boolean done) {
        // A false value leaves the detecting layout in place; only true switches to the result
        // layout.
        if (done) {

            binding.layoutDetecting.setVisibility(View.GONE);
            binding.layoutDetectDone.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Posted with a delay from playEntryAnimation; the view model does nothing here if its
     * interstitial worker has not been created.
     */
    private void showInterstitial() {
        viewModel.showInterstitialAd();
    }

    private void setupRecyclerView() {
        // Passing this as the listener routes the adapter's progress callbacks to updateTitle.
        adapter = new DetectListAdapter(false, this);
        binding.rvDetectList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDetectList.setAdapter(adapter);
        binding.rvDetectList.setNestedScrollingEnabled(false);
        // Adds 4 dp above and below every row, so neighbouring rows are 8 dp apart.
        binding.rvDetectList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
        // Items come from the view model's DetectItemSource, which builds a new list on each call.
        adapter.setData(viewModel.getDataSource().getItems());
    }

    @Override
    protected void initView() {

        // Set before the page show event so that later event reports name this page.
        ARouterShellActivity.currentPage = StringDecoder.decode("");
        StatTracker.trackPageShow(StringDecoder.decode(""));
        // Must come before the observer and setupRecyclerView, which both read viewModel.
        viewModel = obtainViewModel(this, SafeDetectViewModel.class);
        // 观察检测完成
        viewModel.getDetectDoneLive().observe(this, this::onDetectDone);

        setupRecyclerView();

        // Starts loading the interstitial, popup and banner ads; the banner goes into
        // flAdContainer.
        viewModel.loadDetectAd(binding.flAdContainer);

        startRotateAnimations();
    }

    @Override
    public void updateTitle(int position, String title) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvDetectList.getLayoutManager();
        // Without a LinearLayoutManager there is no visible row to read, so progress only updates
        // when one is set.
        if (layoutManager == null) {
            return;
        }
        // Returns -1 when no row is fully visible, which the helper ignores. Example: if row 3 is
        // the first value recorded, a later report of position 4 scrolls the list to its last row.
        int lastScrolledItem = layoutManager.findLastCompletelyVisibleItemPosition();
        ScrollPositionHelper.getInstance().recordPosition(lastScrolledItem).smoothScrollIfNeeded(position, binding.rvDetectList, adapter.getData().size());
        binding.tvDetectTitle.setText(title);
    }

    @Override
    public boolean onBackPressed() {
        // With confirmExit false the back press is reported; with it true the flag is reset, so
        // only one back press goes unreported.
        if (!confirmExit) {
            StatTracker.trackPageEvent(ARouterShellActivity.currentPage, StringDecoder.decode(""));
        } else {
            confirmExit = false;
        }

        return super.onBackPressed();
    }

    @Override
    protected FragmentSafeDetectBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }


    @Override
    public void playEntryAnimation() {
        ARouterShellActivity.currentPage = StringDecoder.decode("");
        StatTracker.trackPageShow(StringDecoder.decode(""));
        // The y offset starts at 1.0 of the view's own height and ends at 0, so the panel slides
        // up into place over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        binding.layoutSlideIn.setVisibility(View.VISIBLE);

        binding.layoutBeforeDetect.setVisibility(View.GONE);

        // layoutConditional stays visible only when DeviceCheck reports a valid environment.
        if (!DeviceCheck.INSTANCE.isValidEnvironment()) {
            binding.layoutConditional.setVisibility(View.GONE);
        }

        binding.layoutSlideIn.startAnimation(animation);

        // Fires 800 ms after the slide starts, which is 300 ms after the 500 ms slide ends.
        MainThreadRunner.postDelayedOnMain(this::showInterstitial, 800);

    }
}

/*
 * Walks through the app rather than asserting anything. It builds LaunchActivity, prints its view
 * tree, and taps agree if a dialog is showing. It then follows each activity started by the one
 * before, builds it from the same intent, lets posted work settle, and prints it, stopping when no
 * activity was started. All output goes to standard out, and the run fails only if something
 * throws.
 */
package com.xm.trafficlaifu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * 启动命令（README）：像 Android 一样启动应用 —— Application、启动页、同意隐私协议，再跟到它打开的页面，
 * 打印每个页面和其中可见的控件（id 与文字）。运行：mvn -B -q test -Dtest=StartRun
 * （名字不以 Test 结尾，平常的 mvn test 不会跑它）
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        print(activity);
        // The latest dialog can be null when none was shown. An earlier dialog that is already
        // dismissed is skipped by the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getName());
            printViews(dialog.getWindow().getDecorView(), 1);
            System.out.println("-- the user taps agree");
            // After the tap, settle lets whatever the agree button triggers run before the next
            // start is read.
            dialog.findViewById(R.id.agree).performClick();
            settle();
        }
        // Reading the next started intent also removes it. Each start is followed once, and only
        // starts made by the current activity are seen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // Only explicit intents can be followed, since the component name is needed.
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            print(activity);
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** 等后台请求失败、缓存读出并回到主线程 */
    private static void settle() throws InterruptedException {
        // Forty rounds advance the looper clock by 100 ms each, about 4 s in all. The 50 ms real
        // sleeps add about 2 s of wall time so background threads can post results back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        // A page that already called finish, such as a launch page that moves on, is marked
        // "(finishing)".
        System.out.println("== activity " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printViews(activity.getWindow().getDecorView(), 1);
    }

    private static void printViews(View view, int depth) {
        // Both GONE and INVISIBLE views are skipped, and with them their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // Indents two spaces per level, so the decor view at depth 1 starts with two spaces and
        // its children with four.
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Prints the resource name, for example "#agree". An id with no resource entry throws,
            // and then the number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        // Only nonempty text is added, in quotes, giving lines such as `TextView #agree "..."`.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), depth + 1);
            }
        }
    }
}

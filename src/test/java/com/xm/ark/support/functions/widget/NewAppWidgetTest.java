/*
 * Covers two parts of the widget feature. First, the home-screen widget provider draws the view
 * supplied through WidgetApi.prepare. Second, the guide dialog fragment shows the builder's title
 * and button text, reports closing to the callback's onDismiss, and is restored when its activity
 * is recreated. The main looper is idled after each show and click, because fragment transactions
 * and the dismiss callback run as posted work.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    /** The app's widget view, as an app hands it to WidgetApi.prepare. */
    private static class CoinWidget extends BaseWidgetView {
        /**
         * Returns the same layout the test passes to createWidget, so the text view id exists in
         * the drawn widget.
         */
        @Override
        protected int getLayoutRes() {
            return R.layout.new_app_widget;
        }

        @Override
        protected void bindViews(RemoteViews remoteViews) {
            // This fixed text is what the first test expects to read back from the widget.
            remoteViews.setTextViewText(R.id.new_app_widget_text, "128 coins");
        }
    }

    @Test
    public void theWidgetShowsTheViewOfTheAppsGenerator() {
        Application app = SupportTestEnv.start();
        // The generator is registered before the widget exists. The assertion below relies on the
        // provider drawing from it when the widget first updates.
        WidgetApi.prepare(app, new CoinWidget());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        // The shadow manager creates a new instance of the NewAppWidget provider and returns its
        // widget id.
        int id = widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget);

        // getViewFor returns the view inflated from the widget's current RemoteViews.
        TextView text = widgets.getViewFor(id).findViewById(R.id.new_app_widget_text);
        assertEquals("128 coins", text.getText().toString());
    }

    @Test
    public void theGuideDialogShowsItsBeanAndDismissesToTheCallback() {
        SupportTestEnv.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] dismissed = new boolean[1];
        // as WidgetApi.checkAndShowGuideConfirmDialog shows it when the widget is not on the home screen yet
        WidgetGuideDialog.show(activity.getSupportFragmentManager(),
                new WidgetGuideDialog.Builder().setTitle("Coins on your home screen").setBtnText("Add"),
                new WidgetApi.CheckCallback() {
                    @Override
                    public void onSkipShow() {
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismissed[0] = true;
                    }
                });
        // Runs the pending fragment transaction; otherwise findFragmentByTag below would find
        // nothing yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup depends on show using the class's simple name as the fragment tag.
        WidgetGuideDialog dialog = (WidgetGuideDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(WidgetGuideDialog.class.getSimpleName());

        assertEquals("Coins on your home screen", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Add", ((TextView) dialog.getView().findViewById(R.id.tv_btn)).getText().toString());
        // No dismissal is reported before the close icon is tapped.
        assertFalse(dismissed[0]);

        dialog.getView().findViewById(R.id.iv_close).performClick();
        // The dismiss callback arrives only after the posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed[0]);
    }

    @Test
    public void theGuideDialogIsShownAgainWhenItsActivityIsRecreated() {
        SupportTestEnv.start();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WidgetGuideDialog.show(controller.get().getSupportFragmentManager(), new WidgetGuideDialog.Builder(), null);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity. The fragment manager restores the dialog
        // fragment into the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        WidgetGuideDialog dialog = (WidgetGuideDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        // A found button shows that the restored fragment inflated its view again.
        assertNotNull(dialog.getView().findViewById(R.id.tv_btn));
    }
}

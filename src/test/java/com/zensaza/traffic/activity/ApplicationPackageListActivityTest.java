/*
 * Checks the app list screen, where a data limit is set per installed app. Each test installs a
 * package through the shadow package manager, waits for the list to load, and taps that package's
 * row through openMapsLimitDialog to get the limit dialog. One test confirms a limit and reads the
 * stored list back from Hawk; the other recreates the activity while the dialog is up and checks
 * that the dialog is gone and the activity stays open.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPackageListActivityTest {

    /**
     * Builds a minimal PackageInfo whose ApplicationInfo carries the same package name and the
     * given uid, and installs it so the package manager the activity queries reports it; the
     * PackageInfo is returned so callers such as the control-list test can reuse it.
     */
    static PackageInfo install(String packageName, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    @Test
    public void settingALimitOnAnInstalledAppKeepsItWithHawk() throws InterruptedException {
        TrafficTestHost.freshHawk();
        install("com.example.maps", 10123);
        ApplicationPackageListActivity activity = Robolectric.buildActivity(ApplicationPackageListActivity.class).setup().get();
        DialogFragment dialog = openMapsLimitDialog(activity);
        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText("100");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        List<ApplicationPackAgeBean> kept = Hawk.get("");
        assertEquals(1, kept.size());
        assertEquals(10123, kept.get(0).getApplicationInfo().uid);
        assertEquals(100f, kept.get(0).getTraffic(), 0f);
    }

    @Test
    public void aLimitDialogRecreatedBySystemClosesInsteadOfCrashing() throws InterruptedException {
        TrafficTestHost.freshHawk();
        install("com.example.maps", 10123);
        ActivityController<ApplicationPackageListActivity> controller =
                Robolectric.buildActivity(ApplicationPackageListActivity.class).setup();
        openMapsLimitDialog(controller.get());

        // recreate() destroys the activity and builds a new one from saved state, so any dialog
        // fragment is restored by the fragment manager rather than opened by a tap; idling then
        // runs whatever the restored dialog posts.
        controller.recreate();
        TrafficTestHost.idle();

        assertFalse(controller.get().isFinishing());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(" "));
    }

    /** Taps the maps app row in the list, as the user does, and returns the limit dialog it opens. */
    private static DialogFragment openMapsLimitDialog(ApplicationPackageListActivity activity)
            throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_package);
        // The list fills asynchronously, so this waits up to 50 rounds of 100 ms, about 5 s,
        // draining the main looper each round until the adapter has items.
        for (int i = 0; i < 50 && (list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            TrafficTestHost.idle();
        }
        TrafficTestHost.layout(list);
        int row = 0;
        List<ApplicationPackAgeBean> shown = ((com.zensaza.traffic.adapter.ApplicationPackageAdapter) list.getAdapter()).getData();
        // Finds the adapter position of the maps row; if that package is not listed, the search
        // runs past the end and get throws IndexOutOfBoundsException.
        while (!"com.example.maps".equals(shown.get(row).getApplicationInfo().packageName)) {
            row++;
        }
        // Scrolling and then laying out again ensures a view holder exists for that position even
        // if it lay beyond the first screen.
        list.scrollToPosition(row);
        TrafficTestHost.layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        TrafficTestHost.idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(" ");
    }
}

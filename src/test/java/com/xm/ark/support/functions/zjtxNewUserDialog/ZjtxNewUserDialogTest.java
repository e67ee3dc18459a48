/*
 * Opens the new-user dialog through the support service with a JSON config and follows the
 * activity it starts. The red-pack title and the exchange text must match the config exactly.
 * Tapping the open button must then lead the dialog to finish.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZjtxNewUserDialogTest {

    @Test
    public void showsTheRedPackTitleAndExchangeAndClosesWhenOpened() {
        SupportTestEnv.start();
        // as ZjtxNewUserHandler does for a new-user launch action
        ModuleService.getService(ISupportService.class)
                .showZjtxNewUserDialog("{\"redpackTitle\":\"Red pack\",\"exchange\":\"= 1 yuan\",\"reward\":8}");
        ZjtxNewUserDialog dialog = SupportTestEnv.follow(ZjtxNewUserDialog.class);

        // The title is compared word for word with the redpackTitle value in the JSON.
        assertEquals("Red pack", ((TextView) dialog.findViewById(R.id.sceneadAdSdk_redpack_title)).getText().toString());
        // The exchange text is compared word for word with the exchange value in the JSON.
        assertEquals("= 1 yuan", ((TextView) dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange)).getText().toString());

        dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_open).performClick();
        // BaseActivity reads the config string (same hidden extra key) as a back route: it finishes after routing
        assertTrue(SupportTestEnv.await(dialog::isFinishing));
    }
}

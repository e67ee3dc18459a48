/*
 * Shows long-duration toasts with a custom layout on the UI thread. It keeps one current toast,
 * and each new toast cancels the previous one. showToastIfEnabled also checks a global flag before
 * showing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.Api25Toast;
import com.xm.wifi.R;
import com.obraren.tool.utils.FlagHolder;

public class ToastUtils2 {

    /**
     * The last toast created, kept so that cancelToast and the next showToast can cancel it; it is
     * assigned only inside the UI-thread runnable.
     */
    private static Toast currentToast;

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    private static View createToastView(Context context, CharSequence message) {
        View toastView =
                LayoutInflater.from(context).inflate(R.layout.common_toast_image_view, null);
        ((TextView) toastView.findViewById(R.id.text)).setText(message);
        return toastView;
    }

    public static void showToast(final Context context, final String message) {
        // A null or empty message shows nothing and cancels nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        ThreadUtils.runInUIThread(() -> {
            cancelToast();
            // The text is left empty because the custom view set below supplies the message.
            currentToast = Toast.makeText(context.getApplicationContext(), "",
                    Toast.LENGTH_LONG);
            // Only on API 25 is the toast passed to Api25Toast.hook before it is shown.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                Api25Toast.hook(currentToast);
            }
            currentToast.setView(createToastView(context, message));
            currentToast.show();
        }, false);
    }

    public static void showToastIfEnabled(Context context, String message) {
        // When the flag is off, the call returns without showing anything.
        if (!FlagHolder.isEnabled()) {
            return;
        }
        showToast(context, message);
    }
}

/*
 * Puts the given text on the system clipboard as a plain-text clip, and does nothing when the
 * clipboard service lookup returns null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.obraren.step_obraren.StringDecoder;

/**
 * 复制到剪切板的工具类
 *
 *
 */
public class ClipboardUtil {

    /**
     * 复制字段到剪切板
     *
     * @param context
     * @param copyContent 内容
     */
    public static void copyToClipboard(Context context, String copyContent) {

        ClipboardManager clipboardManager
                = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
        ClipData clipData = ClipData.newPlainText(StringDecoder.decode(""), copyContent);

        // The clip is built first but is only set when the service was found.
        if (null != clipboardManager) {
            clipboardManager.setPrimaryClip(clipData);
        }
    }
}

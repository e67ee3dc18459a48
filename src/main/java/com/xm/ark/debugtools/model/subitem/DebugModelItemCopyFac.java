/*
 * Builds read-only debug items from an ISettingCopy. The title is read live, while the value is
 * cached at construction. A click copies the cached value to the clipboard and toasts it, and
 * getUpdateListener returns a callback that re-reads the value.
 */
package com.xm.ark.debugtools.model.subitem;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 只读调试项：点击复制值
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        private final ISettingCopy setting;
        /**
         * A snapshot of setting.defaultValue(); getValue returns it without calling the setting
         * again, so it changes only when the update callback runs.
         */
        private String value;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
            this.value = setting.defaultValue();
        }

        /**
         * 值在创建时读取，之后由 update() 重新读取
         */
        public UpdateListener getUpdateListener() {
            // Each update() call re-reads defaultValue into the cached snapshot; later displays
            // and copies use the new value.
            return () -> value = setting.defaultValue();
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public void onClick(Activity activity) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled with the title and carries the cached value, which the toast
            // then echoes.
            clipboard.setPrimaryClip(ClipData.newPlainText(getTitle(), getValue()));
            Toast.makeText(activity, getValue(), Toast.LENGTH_SHORT).show();
        }

        public interface UpdateListener {

            void update();
        }

        public interface ISettingCopy {

            String showTitle();

            String defaultValue();
        }
    }
}

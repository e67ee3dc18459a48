/*
 * Builds on/off debug items. The state is seeded once from defaultValue and then kept locally. A
 * click, when canClick allows it, flips the state and reports the new value to onChangeValue, and
 * the value shows as "true" or "false".
 */
package com.xm.ark.debugtools.model.subitem;

import android.app.Activity;
import android.content.Context;

/**
 * 开关调试项：点击切换
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        private final ISettingSwitch setting;
        /**
         * The local state is what the row displays; defaultValue is never re-read after
         * construction.
         */
        private boolean open;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
            this.open = setting.defaultValue();
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            return String.valueOf(open);
        }

        @Override
        public void onClick(Activity activity) {
            // canClick is checked on each click; false leaves the state unchanged and skips the
            // callback.
            if (!setting.canClick()) {
                return;
            }
            // Flipping before the callback passes the new state, e.g. open false becomes true and
            // onChangeValue receives true.
            open = !open;
            setting.onChangeValue(activity, open);
        }

        public interface ISettingSwitch {

            boolean canClick();

            boolean defaultValue();

            void onChangeValue(Context context, boolean isOpen);

            String showTitle();
        }
    }
}

/*
 * Builds editable debug items from an ISettingEdit. Title and shown value are read from the
 * setting on every call. A click opens a dialog whose input is preset to the current value, and
 * the positive button passes the typed text to onChangeValue. ISettingEditAdapter defaults the
 * dialog title to the item title and the button to "OK"; JumpTestISettingEdit fixes all four
 * strings at construction and leaves only onChangeValue to subclasses.
 */
package com.xm.ark.debugtools.model.subitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * 可编辑调试项：点击弹出输入框，确认后交给 onChangeValue
 */
public class DebugModelItemEditFac {

    /**
     * Unlike createJumpTestItem this is an instance method, so a factory object is needed to call
     * it.
     */
    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItem createJumpTestItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            // Unlike the copy item nothing is cached: the value is read on each call, so a
            // reopened list shows the setting's latest value.
            return setting.defaultValue();
        }

        @Override
        public void onClick(Activity activity) {
            EditText input = new EditText(activity);
            // Presetting the field lets the user edit the current value instead of retyping it.
            input.setText(setting.defaultValue());
            // Only a positive button is set; dismissing the dialog any other way leaves the
            // setting untouched, and the text is read when the button is pressed.
            new AlertDialog.Builder(activity)
                    .setTitle(setting.editDialogTitleShow())
                    .setView(input)
                    .setPositiveButton(setting.rightButtonShow(),
                            (dialog, which) -> setting.onChangeValue(activity, input.getText().toString()))
                    .show();
        }

        public interface ISettingEdit {

            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            /**
             * @return 是否接受该值
             */
            boolean onChangeValue(Context context, String value);
        }

        /**
         * 输入框标题与按钮用默认文字的编辑项
         */
        public abstract static class ISettingEditAdapter implements ISettingEdit {

            @Override
            public String editDialogTitleShow() {
                // The dialog title defaults to the item title, e.g. an item titled "Host" opens a
                // dialog titled "Host".
                return showTitle();
            }

            @Override
            public String rightButtonShow() {
                return "OK";
            }
        }

        /**
         * 标题、默认值、输入框标题与按钮文字在构造时给出的编辑项
         */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {

            private final String defaultValue;
            private final String title;
            private final String dialogTitle;
            private final String buttonText;

            /**
             * Argument order is default value, title, dialog title, button text; swapping the
             * first two would show the default value as the title.
             */
            public JumpTestISettingEdit(String defaultValue, String title, String dialogTitle, String buttonText) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.buttonText = buttonText;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }
        }
    }
}

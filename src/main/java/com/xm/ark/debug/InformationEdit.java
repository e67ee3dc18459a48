/*
 * Builds a debug page of editable rows: two jump-test rows, a start-channel row, a prdid row and
 * an inner-buy user id row. Each row pairs a shown value with an onChangeValue callback that
 * returns false for input it turns away and true otherwise. The two jump-test rows append the edit
 * to LogFileWriter, the channel row writes to PropertyStore and the user id row calls setUserId.
 * The prdid row only encodes the input and shows it in a toast. The rows are appended to one
 * DebugModel in the order they are built.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

/**
 * 修改调试数据
 */
public class InformationEdit {
    /**
     * The Android id is read once here and passed as the first constructor argument of both
     * jump-test rows.
     */
    public static DebugModel buildEditModel(Activity activity) {
        String deviceId = Machine.getAndroidId(SdkInitializer.getApp());
        DebugModelItem editDeviceIconItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                deviceId,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""))
        {

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Input equal to this decoded value is swapped for the id from getDeviceAndroidId
                // on the callback's context before logging. Any other input, empty included, is
                // logged unchanged.
                if(StringDecoder.decode("").equals(value)){
                    value = Machine.getDeviceAndroidId(context);
                }
                // The edit is only appended to the log file, and this callback returns true for
                // every input.
                LogFileWriter.appendLog(value);
                ToastUtils.showShort(StringDecoder.decode(""));
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return true;
            }
        });

        DebugModelItem lockPageItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                deviceId,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""))
        {

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Same swap as the row above, but empty or null input is replaced by a decoded
                // prefix followed by the current millisecond count, so an empty value is never
                // logged.
                if(StringDecoder.decode("").equals(value)){
                    value = Machine.getDeviceAndroidId(context);
                }else if (TextUtils.isEmpty(value)) {
                    value = StringDecoder.decode("") + System.currentTimeMillis();
                }
                LogFileWriter.appendLog(value);
                ToastUtils.showShort(StringDecoder.decode(""));
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        });

        // The shown value is the start channel, but an accepted edit goes to PropertyStore under a
        // decoded key, not back into SdkInitializer.
        DebugModelItem mustangIdItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                String channel = SdkInitializer.getStartChannel();
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return channel;
            }

            // Dialog title, right-button label and row title all come from decoded strings.
            @Override
            public String editDialogTitleShow() {
                for(int i = 0; i < 10; i++){
    
                }
                return StringDecoder.decode("");
            }

            @Override
            public String rightButtonShow() {
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try {
                    // only numeric input is accepted
                    Integer.parseInt(value);
                    if (TextUtils.isEmpty(value)) {
                        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                        return false;
                    }
                    // A number equal to this decoded value is stored as an empty string instead of
                    // as typed.
                    if (StringDecoder.decode("").equals(value)) {
                        value = "";
                    }
                    PropertyStore.getInstance().putValue(StringDecoder.decode(""), value);
                    ToastUtils.showShort(StringDecoder.decode(""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                    return false;
                }
                if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return true;

            }
        });

        DebugModelItem prdIdItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                // Starts from the encoded prdid, matching the prdid row on the info page.
                String prdid = SdkInitializer.encodeString(SdkInitializer.getPrdid());
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                return prdid;
            }

            @Override
            public String editDialogTitleShow() {
                if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return StringDecoder.decode("");
            }

            @Override
            public String rightButtonShow() {
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String value) {

                try {
                    // The input is passed to encodeString and the result is shown in a toast; this
                    // callback stores nothing itself.
                    String encodePrdId = SdkInitializer.encodeString(value);
                    ToastUtils.showShort(StringDecoder.decode("") + encodePrdId);
                    String log = StringDecoder.decode("") + value + StringDecoder.decode("") + encodePrdId;
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                    if(Math.floorDiv(12,10)<0){
                        System.out.println("no, I am going to eat launch");
                    }
                    return false;
                }
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        });

        DebugModelItem userIdItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                // Prefers the inner-buy service's user id and falls back to the device Android id
                // when that id is null or empty.
                String userId = SdkInitializer.getInnerBuyService().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    if(Math.floorDiv(12,10)<0){
                        System.out.println("no, I am going to eat launch");
                    }
                    return userId;
                }
                String aDefault = Machine.getDeviceAndroidId(SdkInitializer.getApp());
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return aDefault;
            }

            @Override
            public String editDialogTitleShow() {
                for(int i = 0; i < 10; i++){
    
                }
                return StringDecoder.decode("");
            }

            @Override
            public String rightButtonShow() {
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Empty or null input is rejected with a toast and never reaches setUserId. Any
                // other text is passed on without further checks.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("i am a java");
                    }
                    return false;
                }
                SdkInitializer.getInnerBuyService().setUserId(value);
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        });
        // Rows appear in the order they were built: the two jump-test rows, then channel, prdid
        // and user id.
        DebugModel debugModel = DebugModel.newDebugModel(
                activity, StringDecoder.decode("")
        ).appendItem(editDeviceIconItem).appendItem(lockPageItem).appendItem(mustangIdItem).appendItem(prdIdItem).appendItem(userIdItem);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return debugModel;
    }
}

/*
 * Fetches a server timestamp, stores it in an EncryptBean, AES-encrypts the bean's JSON with a key
 * and IV from the provider router, and reports the outcome as an SDK event. Each submit call
 * creates both beans, and the asynchronous response callback fills them in. A failed fetch sends
 * code 1 with an error message. A successful encryption sends code 0 with the ciphertext in signE.
 */
package com.quavafen.web.handle.lottery;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.quavafen.web.handle.ecpm.model.EcpmModel;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AesCipher;

public class LotterySignSubmitter {

    public static void submit() {
        EncryptBean encryptBean = new EncryptBean();
        LotteryCallbackBean callbackBean = new LotteryCallbackBean();

        EcpmModel model = new EcpmModel(Utils.getApp());
        model.fetchTimestamp(new IResponse() {
            @Override
            public void onSuccess(Object object) {
                // The success payload must be a Long; any other type makes this cast throw a
                // ClassCastException.
                handleTimestamp((Long) object);
            }

            @Override
            public void onFailure(String error, String message) {
                callbackBean.setCode(1);
                callbackBean.setError_message(StringDecoder.decode(""));
                SdkInitializer.sendEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping().create().toJson(callbackBean));
            }

            public void handleTimestamp(Long timestamp) {
                try {
                    encryptBean.setTimestamp(timestamp);

                    String key = ProviderRouter.getInstance().getSoProvider().getEncryptKey();
                    String iv = ProviderRouter.getInstance().getSoProvider().getEncryptIv();
                    // If the key or IV is empty, the method returns before sending any event, so
                    // in that case the listener receives no callback.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        return;
                    }
                    String signMessage = new GsonBuilder().disableHtmlEscaping().create().toJson(encryptBean);
                    String signE = AesCipher.getInstance().encrypt(signMessage, StringDecoder.decode(""), key, iv);
                    callbackBean.setSignE(signE);
                    callbackBean.setCode(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SdkInitializer.sendEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping().create().toJson(callbackBean));
            }
        });
    }

}

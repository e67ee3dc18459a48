/*
 * Turns a sign-in reward response into a JSON string for a reward window. The reward fields are
 * copied into a SignInDialogBean. fastjson turns the bean into a string, which is nested inside an
 * outer JSONObject along with the integer 2 and one more decoded value.
 */
package com.quavafen.stepaward.module.sign;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.StepSignInResData;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SignRewardJsonBuilder {
    protected static String buildRewardJson(SignDialogRewardResData data, String signTitle) {
        try {
            int signCount = data.getSignCount();
            SignInDialogBean bean = new SignInDialogBean();
            bean.setShowDouble(data.isDoubleQualification());
            bean.setSignDay(signCount);
            bean.setFromTitle(signTitle + StringDecoder.decode(""));
            bean.setRewardUnit(StringDecoder.decode(""));
            bean.setWindowName(StringDecoder.decode(""));
            bean.setReward(data.getSignInAwardCoin());
            // The coin-source text is chosen by whether the response grants double qualification.
            bean.setCoinFrom(StringDecoder.decode(data.isDoubleQualification() ?
                    "" : ""));
            StepSignInResData siard = data.getStepSignInInfo();
            // When the step sign-in info is null or not the new version, the rmb and red-pack URL
            // fields stay unset.
            if (siard !=  null && siard.isNewVer()) {
                bean.setRmb(String.valueOf(siard.getAwardAmount()));
                // On sign-in day 7 the reward becomes the award amount and the open red-pack URL
                // is used; every other day gets the close URL.
                if (signCount == 7) {
                    bean.setReward(siard.getAwardAmount());
                    bean.setRedPackUrl(siard.getOpenRedPackUrl());
                    bean.setRewardUnit(StringDecoder.decode(""));
                } else {
                    bean.setRedPackUrl(siard.getCloseRedPackUrl());
                }
            }
            JSONObject winData = new JSONObject();
            winData.put(StringDecoder.decode(""), JSON.toJSON(bean).toString());

            JSONObject obj = new JSONObject();
            obj.put (StringDecoder.decode(""), winData);
            obj.put (StringDecoder.decode(""), 2);
            obj.put (StringDecoder.decode(""), StringDecoder.decode(""));
            return obj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}

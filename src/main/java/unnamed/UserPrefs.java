package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;

import org.greenrobot.eventbus.EventBus;

public class UserPrefs {

    public static final String KEY_FIRST = StringDecoder.decode("");
    public static final String KEY_SECOND = StringDecoder.decode("");
    public static final String KEY_THIRD = StringDecoder.decode("");
    public static final String KEY_FOURTH = StringDecoder.decode("");

    private static String cachedSecond = "";
    private static String cachedThird = "";
    private static String cachedFourth = "";

    private static UserInfo userInfo;

    private static SharePrefenceUtils prefs;

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void saveAll(String token, String refreshToken, String openId) {
        setSecond(token);
        setFourth(refreshToken);
        setThird(openId);
        NetworkParams.setCachedValue(token);
    }

    public static void clearAll() {
        setThird("");
        setFourth("");
        setSecond("");
        NetworkParams.setCachedValue("");
        EventBus.getDefault().post(new LoginEvent(4));
    }

    public static void init(Context context) {
        prefs = new SharePrefenceUtils(context, KEY_FIRST);
        cachedSecond = getSecond();
        cachedThird = getThird();
        cachedFourth = getFourth();
    }


    public static void setSecond(String second) {
        if (prefs != null) {
            prefs.putString(KEY_SECOND, second);
            cachedSecond = second;
        }
    }

    public static String getSecond() {
        if (TextUtils.isEmpty(cachedSecond)) {
            cachedSecond = prefs.getString(KEY_SECOND);
        }
        return cachedSecond;
    }

    public static void setThird(String third) {
        if (prefs != null) {
            prefs.putString(KEY_THIRD, third);
            cachedThird = third;
        }
    }

    public static String getThird() {
        if (TextUtils.isEmpty(cachedThird)) {
            cachedThird = prefs.getString(KEY_THIRD);
        }
        return cachedThird;
    }

    public static void setFourth(String fourth) {
        if (prefs != null) {
            prefs.putString(KEY_FOURTH, fourth);
            cachedFourth = fourth;
        }
    }

    public static String getFourth() {
        if (TextUtils.isEmpty(cachedFourth)) {
            cachedFourth = prefs.getString(KEY_FOURTH);
        }
        return cachedFourth;
    }

}

/*
 * Holds string constants built once, when the interface is first initialized, from
 * StringDecoder.decode results and the domain from BucketConfig. Because interface fields are
 * static and final, BucketConfig.getInstance() and Utils.getApp() must already be usable at first
 * access.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketConfig;

import java.util.Locale;

public interface StringConstants {

    String KEY_0 = StringDecoder.decode("");
    String KEY_1 = StringDecoder.decode("");
    String KEY_2 = StringDecoder.decode("");
    String KEY_3 = StringDecoder.decode("");

    String KEY_4 = StringDecoder.decode("");

    String KEY_5 = StringDecoder.decode("");
    String KEY_6 = StringDecoder.decode("");

    String KEY_7 = StringDecoder.decode("");
    String KEY_8 = StringDecoder.decode("");
    String KEY_9 = StringDecoder.decode("");
    String KEY_10 = StringDecoder.decode("");
    String KEY_11 = StringDecoder.decode("");
    String KEY_12 = StringDecoder.decode("");
    String KEY_13 = StringDecoder.decode("");
    String KEY_14 = StringDecoder.decode("");
    String KEY_15 = StringDecoder.decode("");

    String KEY_16 = StringDecoder.decode("");



    String KEY_17 = StringDecoder.decode("");

    String KEY_18 = StringDecoder.decode("");



    /**
     * Each prefix captures the domain at initialization, so later domain changes do not reach
     * these values.
     */
    String urlPrefixA = StringDecoder.decode("") + BucketConfig.getInstance().getDomain() + StringDecoder.decode("");

    String urlPrefixB = StringDecoder.decode("") + BucketConfig.getInstance().getDomain()  + StringDecoder.decode("");

    String urlPrefixC = StringDecoder.decode("")+ BucketConfig.getInstance().getDomain()  + StringDecoder.decode("");

    String urlPrefixD = StringDecoder.decode("")+ BucketConfig.getInstance().getDomain();


    /**
     * The decoded format string receives two arguments, the domain and AppInfo.get for the app.
     * Locale.CHINA fixes the formatting so it does not vary with the device locale.
     */
    String formattedUrl =  String.format(Locale.CHINA,  StringDecoder.decode("") , BucketConfig.getInstance().getDomain(), AppInfo.get(Utils.getApp()));

    String formattedPath = String.format(Locale.CHINA,  StringDecoder.decode("") , BucketConfig.getInstance().getDomain(), AppInfo.get(Utils.getApp()));

}

/*
 * Builds the JSON body of request fields and chooses the host for request URLs. buildBasicParams
 * and buildDeviceParams fill a fresh JSONObject with app version, OS, brand, model, identifiers,
 * network type and ROM info, plus an encrypted channel and a signature from signRequest that uses
 * the same timestamp. The static cachedValue, stored through setCachedValue, is read back into
 * both parameter sets. The URL builders check FlagHolder: when it is enabled, a non-empty host
 * from HostOverrides is used; otherwise the provider's net mode picks the test or release host.
 * When the flag is off, the release host is used.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.FlagHolder;
import com.obraren.tool.utils.HashUtils;
import com.obraren.tool.utils.NetworkTypeHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtils;
import unnamed.DeviceIdentity;
import unnamed.HostOverrides;
import unnamed.Preferences;

public class NetworkParams {
    
    /**
     * Static, so one value is shared by every caller and by both parameter builders; it stays null
     * until setCachedValue is first called.
     */
    private static String cachedValue;
    
    // MD5 of the URL-encoded, joined request fields
    private static String signRequest(String packageId, String channel, long timestamp, String authKey) {
        try {
            // The order packageId, channel, timestamp, authKey fixes the hash input; reordering
            // the fields changes every signature produced.
            String raw = StringDecoder.decode("") + packageId + StringDecoder.decode("") + channel + StringDecoder.decode("") + timestamp + StringDecoder.decode("") + authKey;
            String encoded = URLEncoder.encode(raw, StringDecoder.decode(""));
            return HashUtils.hash(encoded);
        } catch (UnsupportedEncodingException e) {
            String message = StringDecoder.decode("") + e;
        }
        return null;
    }
    
    /**
     * Returns an empty object for a null context. Otherwise every put runs in order inside one
     * try, and any exception, JSON or runtime, is printed and the partly filled object is
     * returned, so a failure leaves the caller with the fields added up to that point rather than
     * an error.
     */
    public static JSONObject buildBasicParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            if (context == null) return params;
            
            // One clock read serves as both the timestamp field and the signature input, so the
            // two always agree; reading the clock twice could let them differ.
            long timestamp = System.currentTimeMillis();
            String packageId = ProviderRouter.getInstance().getXoProvider().getPrdId();
            
            params.put(StringDecoder.decode(""), packageId);
            params.put(StringDecoder.decode(""), packageId);
            // The channel is sent in two encrypted forms: here with the cipher's default call and
            // one decoded argument, next with three decoded arguments.
            params.put(StringDecoder.decode(""), AesCipher.getInstance().encryptDefault(
                    ChannelUtils.getChannel(context), StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(
                    ChannelUtils.getChannel(context),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), timestamp);
            // ChannelUtils.getChannel is called again, and the plain channel, not an encrypted
            // form, goes into the signature.
            params.put(StringDecoder.decode(""), signRequest(packageId, ChannelUtils.getChannel(context),
                    timestamp, StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getSourceTag());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getUserTag());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            // The version code is stored both as a number and, on the next line, as its string
            // form.
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            params.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            params.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            params.put(StringDecoder.decode(""), DeviceInfo.getBrand());
            params.put(StringDecoder.decode(""), DeviceInfo.getModel());
            params.put(StringDecoder.decode(""), Preferences.getStoredValue());
            params.put(StringDecoder.decode(""), DeviceIdentity.getIdentifier(context));
            params.put(StringDecoder.decode(""), DeviceIdentity.getIdentifier(context));
            params.put(StringDecoder.decode(""), DeviceInfo.getBrand());
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // getCachedValue yields "" until setCachedValue has stored a non-empty value, so these
            // fields are never null.
            params.put(StringDecoder.decode(""), NetworkParams.getCachedValue());
            params.put(StringDecoder.decode(""), NetworkParams.getCachedValue());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getOaid());
            params.put(StringDecoder.decode(""), DeviceInfo.getSecureSetting(context));
            params.put(StringDecoder.decode(""), NetworkTypeHelper.getNetworkName(context));
            // The ROM name and version are joined by a decoded separator, with RomUtils.getRomInfo
            // called once for each part.
            params.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
            
            // The IMEI is optional: its encrypted field is added only when DeviceInfo returns a
            // non-empty value, so where none is available the key is left out entirely.
            String imei = DeviceInfo.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                params.put(StringDecoder.decode(""), AesCipher.getInstance().encryptDefault(imei, StringDecoder.decode("")));
            }
            
            params.put(StringDecoder.decode(""), context.getPackageName());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getAccountTag());
            params.put(StringDecoder.decode(""), Preferences.getStoredTag());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getExtraTag());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getGroupTag());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
    
    /**
     * Puts the same fields as buildBasicParams except the second channel encryption and the
     * Preferences.getStoredTag field, and adds the IMEI last, after the group tag. A null context
     * gives an empty object, and an exception partway keeps the fields added before it.
     */
    public static JSONObject buildDeviceParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            if (context == null) return params;
            
            long timestamp = System.currentTimeMillis();
            String packageId = ProviderRouter.getInstance().getXoProvider().getPrdId();
            
            params.put(StringDecoder.decode(""), packageId);
            params.put(StringDecoder.decode(""), packageId);
            params.put(StringDecoder.decode(""), AesCipher.getInstance().encryptDefault(
                    ChannelUtils.getChannel(context), StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), timestamp);
            params.put(StringDecoder.decode(""), signRequest(packageId, ChannelUtils.getChannel(context),
                    timestamp, StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getSourceTag());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getUserTag());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            params.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            params.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            params.put(StringDecoder.decode(""), DeviceInfo.getBrand());
            params.put(StringDecoder.decode(""), DeviceInfo.getModel());
            params.put(StringDecoder.decode(""), Preferences.getStoredValue());
            params.put(StringDecoder.decode(""), DeviceIdentity.getIdentifier(context));
            params.put(StringDecoder.decode(""), DeviceIdentity.getIdentifier(context));
            params.put(StringDecoder.decode(""), DeviceInfo.getBrand());
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), NetworkParams.getCachedValue());
            params.put(StringDecoder.decode(""), NetworkParams.getCachedValue());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getOaid());
            params.put(StringDecoder.decode(""), DeviceInfo.getSecureSetting(context));
            params.put(StringDecoder.decode(""), NetworkTypeHelper.getNetworkName(context));
            params.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
            params.put(StringDecoder.decode(""), context.getPackageName());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getAccountTag());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getExtraTag());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getGroupTag());
            
            String imei = DeviceInfo.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                params.put(StringDecoder.decode(""), AesCipher.getInstance().encryptDefault(imei, StringDecoder.decode("")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
    
    /** 公共请求参数 */
    public static JSONObject getCommonParams(Context context) {
        return buildBasicParams(context);
    }

    /** 接口地址 */
    public static String getUrl(String endpoint) {
        return buildApiUrl(endpoint);
    }

    public static void setCachedValue(String value) {
        cachedValue = value;
    }
    
    /**
     * Maps both null and empty to "", so fields built from it always hold a string.
     */
    public static String getCachedValue() {
        return TextUtils.isEmpty(cachedValue) ? "" : cachedValue;
    }
    
    /**
     * The flag is read here and passed to getBaseUrl; the endpoint is appended by plain
     * concatenation with no separator inserted.
     */
    public static String buildServerUrl(String endpoint) {
        boolean useBackup = FlagHolder.isEnabled();
        String baseUrl = getBaseUrl(useBackup);
        return baseUrl + endpoint;
    }
    
    // With the flag set, a non-empty override host wins; otherwise the net mode picks the host
    public static String buildApiUrl(String endpoint) {
        boolean useBackup = FlagHolder.isEnabled();
        if (useBackup) {
            String testUrl = HostOverrides.getCustomApiHost();
            if (!testUrl.isEmpty()) {
                return testUrl + endpoint;
            }
            
            // The provider is fetched from ProviderRouter again for each call rather than being
            // held in a field.
            String base = ProviderRouter.getInstance().getXoProvider().getNetMode() == 0 ?
                    ProviderRouter.getInstance().getXoProvider().getTestApiHost() :
                    ProviderRouter.getInstance().getXoProvider().getReleaseApiHost();
            return base + endpoint;
        }
        return ProviderRouter.getInstance().getXoProvider().getReleaseApiHost() + endpoint;
    }
    
    /**
     * Uses the same selection as buildApiUrl step by step, including the API override host rather
     * than the base URL override; the path is appended without a separator.
     */
    public static String buildWebUrl(String path) {
        boolean useBackup = FlagHolder.isEnabled();
        if (useBackup) {
            String testUrl = HostOverrides.getCustomApiHost();
            if (!testUrl.isEmpty()) {
                return testUrl + path;
            }
            
            String base = ProviderRouter.getInstance().getXoProvider().getNetMode() == 0 ?
                    ProviderRouter.getInstance().getXoProvider().getTestApiHost() :
                    ProviderRouter.getInstance().getXoProvider().getReleaseApiHost();
            return base + path;
        }
        return ProviderRouter.getInstance().getXoProvider().getReleaseApiHost() + path;
    }
    
    /**
     * Makes the same host choice as buildApiUrl but uses HostOverrides.getCustomBaseUrl and the
     * provider's base URLs, and returns the base alone. With useBackup false, both the override
     * and the net mode are ignored.
     */
    public static String getBaseUrl(boolean useBackup) {
        if (useBackup) {
            String testUrl = HostOverrides.getCustomBaseUrl();
            if (!testUrl.isEmpty()) return testUrl;
            
            return ProviderRouter.getInstance().getXoProvider().getNetMode() == 0 ?
                    ProviderRouter.getInstance().getXoProvider().getTestBaseUrl() :
                    ProviderRouter.getInstance().getXoProvider().getReleaseBaseUrl();
        }
        return ProviderRouter.getInstance().getXoProvider().getReleaseBaseUrl();
    }
}

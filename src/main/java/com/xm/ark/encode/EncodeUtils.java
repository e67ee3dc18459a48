/*
 * Gathers the request encoding helpers: Base64 of UTF-8 text, AES through AESUtils, and MD5
 * signatures of a JSON head with a key appended. encodeString is an alias of encode, and
 * encodeJson is an alias of generateSign.
 */
package com.xm.ark.encode;

import android.util.Base64;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 请求编码与签名：请求体/应答体 Base64 编解码，AES 加解密，请求头签名 = MD5(请求头 + 密钥)
 */
public class EncodeUtils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String encodeString(String text) {
        return encode(text);
    }

    public static String encrypt(String text) throws Exception {
        return AESUtils.encrypt(text);
    }

    public static String decrypt(String text) throws Exception {
        return AESUtils.decrypt(text);
    }

    /**
     * 请求头签名，密钥为 SDK 的 secret key
     */
    public static String generateSign(JSONObject head) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // The key goes after the head's JSON text before hashing; with no registered service an
        // empty string is appended, so the digest covers the head alone.
        return Md5Utils.MD5Encode(head.toString() + (service != null ? service.getSk() : ""));
    }

    /**
     * 登录（开放）接口的请求头签名，密钥为 SDK 的 app key
     */
    public static String generateOpenSign(JSONObject head) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Same scheme as generateSign, but the appended key comes from getAk.
        return Md5Utils.MD5Encode(head.toString() + (service != null ? service.getAk() : ""));
    }

    public static String encodeJson(JSONObject head) {
        return generateSign(head);
    }
}

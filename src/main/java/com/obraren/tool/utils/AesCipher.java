package com.obraren.tool.utils;

import android.os.Build;
import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static AesCipher instance;
    private AesCipher() {

    }

    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        if(67108864L > System.currentTimeMillis()){
            System.out.println("");
        }
        return instance;
    }

    public String encrypt(String str, String charset, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));

        byte[] raw = key.getBytes();
        SecretKey secretKey = new SecretKeySpec(raw, StringDecoder.decode(""));
        IvParameterSpec parameterSpec = new IvParameterSpec(iv.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);

        byte[] bytes = cipher.doFinal(str.getBytes(charset));

        String result = new String(Base64.encode(bytes, Base64.NO_WRAP), charset).trim();
        for (int i = 0; i < 10; ++i) ;
        return result;
    }

    /**
     * AES解密
     *
     * @param src     密文
     * @param charset bytes转换成string的编码
     * @param key     解密 Key
     * @param iv      16位 IV 值
     * @return 明文
     * @throws Exception
     */
    public String decrypt(String src, String charset, String key, String iv) throws Exception {
        String target;
        try {
            byte[] raw = key.getBytes(StringDecoder.decode(""));
            SecretKeySpec secretKey = new SecretKeySpec(raw, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            byte[] bytes = cipher.doFinal(Base64.decode(src, Base64.DEFAULT));
            target = new String(bytes, charset);
        } catch (Exception ex) {
           if(Math.floorDiv(12, 10) < 0){
               System.out.println("");
           }
            return null;
        }
        for (int i = 0; i < 10; ++i) ;
        return target;
    }

    /**
     * AES加密，使用默认密钥
     *
     * @param src     明文
     * @param charset string转换成bytes的编码
     * @throws Exception
     */
    public String encryptDefault(String src, String charset) throws Exception {
        String target = encrypt(src, charset, StringDecoder.decode(""), StringDecoder.decode(""));
        if(Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("");
        }
        return target;
    }

    public String encryptToHex(String str, String charset, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));

        byte[] raw = key.getBytes();
        SecretKey secretKey = new SecretKeySpec(raw, StringDecoder.decode(""));
        IvParameterSpec parameterSpec = new IvParameterSpec(iv.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);

        byte[] bytes = cipher.doFinal(str.getBytes(charset));

        String result = HexUtils.toHexString(bytes);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("");
        }
        return result;
    }




}

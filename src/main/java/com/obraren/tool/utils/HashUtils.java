/*
 * Turns a string into a hex-style digest string. hash digests the string's default-charset bytes
 * with a MessageDigest chosen by a decoded algorithm name. bytesToHex then maps each byte through
 * byteToHex to two entries of the decoded hexDigits table.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.security.MessageDigest;

public class HashUtils
{
    private static final String[] hexDigits = {
            StringDecoder.decode("AQ=="), StringDecoder.decode("AA=="), StringDecoder.decode("Aw=="), StringDecoder.decode("Ag=="),
            StringDecoder.decode("BQ=="), StringDecoder.decode("BA=="), StringDecoder.decode("Bw=="), StringDecoder.decode("Bg=="),
            StringDecoder.decode("CQ=="), StringDecoder.decode("CA=="), StringDecoder.decode("UA=="), StringDecoder.decode("Uw=="),
            StringDecoder.decode("Ug=="), StringDecoder.decode("VQ=="), StringDecoder.decode("VA=="), StringDecoder.decode("Vw==")
    };

    private static String byteToHex(byte b)
    {
        int n = b;
        if (n < 0)
        {
            // Adding 256 maps a negative byte into 0..255; for example, -1 becomes 255, which
            // gives table indexes 15 and 15.
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String hash(String originPassword)
    {
        MessageDigest md;
        try
        {
            originPassword = new String(originPassword);
            md = MessageDigest.getInstance(StringDecoder.decode("fHUB"));
            originPassword = bytesToHex(md.digest(originPassword.getBytes()));
        }
        catch (Exception e)
        {
            // On any failure the exception is printed and the unhashed input text is returned, so
            // the result alone does not show whether hashing happened.
            e.printStackTrace();
        }

        return originPassword;
    }

    public static String bytesToHex(byte[] bytes)
    {

        StringBuffer hexStr = new StringBuffer();
        // 把数组每一字节换成16进制后拼接
        for (byte b : bytes)
        {
            hexStr.append(byteToHex(b));
        }
        return hexStr.toString();
    }
}

/*
 * Turns an encoded, encrypted string back into text: StringCodec decodes the input, CryptoHelper
 * decrypts the bytes with a fixed key, and the result is read as UTF-8, falling back to the
 * platform charset.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class CipherUtil2 {

    public static final CryptoHelper cipher = new CryptoHelper();

    public static String decrypt(String data) {
        String result;
        try {
            result = new String(CryptoHelper.decrypt(StringCodec.decode(data, 2), "YOUR_CIPHER_KEY"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // decrypt with default charset
            result = new String(CryptoHelper.decrypt(StringCodec.decode(data, 2), "YOUR_CIPHER_KEY"));
        }
        return result;
    }
}

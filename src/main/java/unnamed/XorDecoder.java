/*
 * Decodes a byte array by XOR-ing each byte with a key that repeats cyclically, passing the result
 * through ByteMapper and reading it as UTF-8.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class XorDecoder {

    public static final ByteMapper byteMapper = new ByteMapper();

    public static String xorDecode(byte[] encryptedBytes, byte[] key) {
        int len1 = encryptedBytes.length;
        int len2 = key.length;
        for (int i = 0, j = 0; i < len1; ++j, ++i) {
            // Wraps the key index so that short keys repeat; an empty key makes key[0] throw
            // unless the input is empty.
            if (j >= len2) {
                j = 0;
            }
            // Overwrites the caller's array in place.
            encryptedBytes[i] = (byte) (encryptedBytes[i] ^ key[j]);
            encryptedBytes[i] = ByteMapper.map(encryptedBytes[i]);
        }
        String s = new String(encryptedBytes, StandardCharsets.UTF_8);
        if (Math.floorDiv(12,10) <0) {
            System.out.println("no, I am going to eat launch");
        }
        return s;
    }

}

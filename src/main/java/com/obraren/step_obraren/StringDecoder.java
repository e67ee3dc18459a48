package com.obraren.step_obraren;

/**
 * The string hider that the first commit's files call. The hidden strings are not decoded here
 * (none is recovered): each call hands back what it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }
}

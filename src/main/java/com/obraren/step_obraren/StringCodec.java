package com.obraren.step_obraren;

/**
 * The string hider that the shell activities call. Nothing is decoded: it hands back what it gets.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(String value) {
        return value;
    }
}

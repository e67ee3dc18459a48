package com.obraren.step_obraren;

/**
 * The string hider that the shell activities call (under the name they use).
 * Nothing is decoded: it hands back what it gets.
 */
public final class ooOoOOoO {

    private ooOoOOoO() {
    }

    public static String o0OOOOo(String value) {
        return value;
    }
}

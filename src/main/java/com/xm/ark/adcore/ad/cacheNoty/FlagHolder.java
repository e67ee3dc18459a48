/*
 * Holds one boolean, set at construction, and returns it unchanged.
 */
package com.xm.ark.adcore.ad.cacheNoty;

public class FlagHolder {
    private final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}

/*
 * One recorded entry; code stays Integer.MIN_VALUE unless an error sets it.
 */
package com.xm.ark.debug.check;

public class CheckResult {
    public String name;
    public String value;

    public int code = Integer.MIN_VALUE;
}

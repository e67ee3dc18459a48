/*
 * Holds just two package-level constants: a tag string and a shared marker object.
 */
package com.tbruyelle.rxpermissions2;

public class RxPermissions {

    static final String TAG = "";

    static final Object TRIGGER = new Object();
}

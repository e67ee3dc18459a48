package com.tbruyelle.rxpermissions2;

public class oOOO00o0 {

    static final String oO0oOoOo = "";

    static final Object oOOO00o0 = new Object();
}

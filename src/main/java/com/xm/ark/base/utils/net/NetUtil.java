/*
 * Detects a running VPN by scanning the device's network interfaces for one that is up and whose
 * name starts with tun or ppp.
 */
package com.xm.ark.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 是否有 VPN 接口（tun/ppp）在工作
     */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception while listing or querying interfaces lands here as well, so errors report
        // no VPN rather than propagating.
        return false;
    }
}

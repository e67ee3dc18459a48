/*
 * Maps the current network type reported by the utilcode NetworkUtils library to a display string,
 * with one decoded string per type.
 */
package com.obraren.tool.utils;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecoder;

public class NetworkTypeHelper
{

    public static String getNetworkName(Context context)
    {
        String result;
        // The network type is read fresh on each call; nothing is cached.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType)
        {
            case NETWORK_ETHERNET:
                result = StringDecoder.decode("");
                break;
            case NETWORK_WIFI:
                result = StringDecoder.decode("");
                break;
            case NETWORK_4G:
                result = StringDecoder.decode("");
                break;
            case NETWORK_3G:
                result = StringDecoder.decode("");
                break;
            case NETWORK_2G:
                result = StringDecoder.decode("");
                break;
            case NETWORK_UNKNOWN:
                result = StringDecoder.decode("");
                break;
            case NETWORK_NO:
                result = StringDecoder.decode("");
                break;
            // Enum constants without their own case get this default string, so a new type needs
            // its own case to get a distinct label.
            default:
                result = StringDecoder.decode("");
                break;
        }
        return result;
    }

}

package com.quavafen.stepaward.base.utils;

/**
 * The channel and network-name helper under the name the traffic screens import; the work is unnamed.ChannelUtils'.
 */
public class ChannelUtils extends unnamed.ChannelUtils {
}

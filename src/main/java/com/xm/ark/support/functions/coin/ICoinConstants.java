/*
 * Holds the coin feature's request path constants in a nested NetPath interface. Each value is
 * decoded once when the interface is initialized. The outer interface is package-private, so only
 * this package sees it.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringDecoder;

interface ICoinConstants {

    /**
     * 接口路径
     */
    interface NetPath {
        String GET_COIN_CONFIG_LIST = StringDecoder.decode("");

        String GET_COIN_CONFIG = StringDecoder.decode("");

        String USER_COIN_ADD_COIN = StringDecoder.decode("");

        String USER_COIN_SUBTRACT_COIN = StringDecoder.decode("");

        String USER_COIN_GENERATE_COIN = StringDecoder.decode("");

        String USER_COIN_GET_USER_COIN_INFO = StringDecoder.decode("");

        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecoder.decode("");
    }
}

/*
 * Turns a fixed array of encoded labels into a new list of detection entries for the check screen,
 * each created with a second value of 0.
 */
package com.xm.wifi.safedetect;

import com.xm.wifi.safedetect.data.DetectItem;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class DetectItemSource {

    /**
     * Decoded once when the class loads and shared by every instance; the array order is the list
     * order.
     */
    private static final String[] items = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };


    /**
     * Builds a new list with new entries on each call, so changes to the returned list do not
     * reach this array.
     */
    public List<DetectItem> getItems() {
        List<DetectItem> dataSource = new ArrayList<>();
        for (String item : items) {
            DetectItem source = new DetectItem(item, 0);
            dataSource.add(source);
        }
        return dataSource;
    }
}

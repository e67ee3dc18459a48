/*
 * isTrack and isProfile never agree, and between them they cover all three constants.
 */
package com.xm.ark.sensorsdata;

/**
 * 神策数据的事件类型：事件，或用户属性
 */
public enum EventType {
    TRACK,
    PROFILE_SET,
    PROFILE_SET_ONCE;

    public boolean isTrack() {
        return this == TRACK;
    }

    public boolean isProfile() {
        return this == PROFILE_SET || this == PROFILE_SET_ONCE;
    }
}

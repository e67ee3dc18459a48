/*
 * Passes the foreground state code unchanged to BaseEvent as its what value.
 */
package com.xm.ark.model.event;

import com.xm.ark.base.common.BaseEvent;

/**
 * 应用前后台切换：1 回到前台，2 进入后台
 */
public class NotifyChangeForegroundEvent extends BaseEvent<Object> {

    public NotifyChangeForegroundEvent(int what) {
        super(what);
    }
}

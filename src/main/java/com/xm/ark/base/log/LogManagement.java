/*
 * Keeps one process-wide set of enabled category keys. initEnableLog replaces the whole set and
 * isDisEnable answers by lookup; both are synchronized on the single instance.
 */
package com.xm.ark.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * 哪些日志分类是打开的
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<String> enabled = new HashSet<>();

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public synchronized void initEnableLog(LogConfigE[] configs) {
        enabled.clear();
        if (configs != null) {
            for (LogConfigE config : configs) {
                enabled.add(config.getValue());
            }
        }
    }

    /**
     * Any key never added reports disabled (true), and so does every key before initEnableLog runs
     * or after it is passed null.
     */
    public synchronized boolean isDisEnable(String value) {
        return !enabled.contains(value);
    }
}

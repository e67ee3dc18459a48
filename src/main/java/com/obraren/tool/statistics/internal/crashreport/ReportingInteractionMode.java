/*
 * Choice read by CrashReporter after saving a report to decide how the user is told.
 */
package com.obraren.tool.statistics.internal.crashreport;

/**
 * 崩溃后如何告知用户：不提示、Toast 或通知栏
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}

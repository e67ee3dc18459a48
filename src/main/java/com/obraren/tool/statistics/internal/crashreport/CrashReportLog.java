package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

public final class CrashReportLog {

    public static final String logTag = StringDecoder.decode("");

    private static LogLevelConfig levelConfig = new LogLevelConfig();

    public static final void logError  (String tag, String message, Object ob) {

        if(levelConfig.isLoggable(Log.ERROR)){

            CrashReportLog.buildLogMessage(tag,ob);
        }

    }

    /**
     * 私有方法
     */
    private static final String  buildLogMessage(String message, Object ob) {

        String result = StringDecoder.decode("");

        try {
            if (null != ob) {
                result = result + ob.getClass().getName();
                result = result + StringDecoder.decode("");
                result = result + (new Exception()).getStackTrace()[2].getMethodName();
                result = result + StringDecoder.decode("");
            }

            result = result + message;

        } catch (Exception ignored) {
        }


        return result;
    }

    public static final void logDebug(String tag, String message) {

        if (levelConfig.isLoggable(Log.DEBUG)) {

            CrashReportLog.buildLogMessage(tag, null);

        }

    }

    public static final String stackTraceToString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static  final void logInfo(String tag, String message, Object arg ) {

        if (levelConfig.isLoggable(Log.INFO)) {

            CrashReportLog.buildLogMessage(tag, arg);

        }

    }

    public static final void logErrorWithThrowable(String tag, String message, Throwable throwable) {

        if (levelConfig.isLoggable(Log.ERROR)) {

            CrashReportLog.buildLogMessage(tag, null);

        }

    }

}

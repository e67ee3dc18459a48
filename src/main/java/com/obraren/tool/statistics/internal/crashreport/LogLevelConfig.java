package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

class LogLevelConfig {

    private final int maxLevel = 100;
    private int level = maxLevel;
    private final boolean enabled = true;
    private final boolean verbose = false;

    LogLevelConfig() {

        this.loadLevel();


    }

    private synchronized void loadLevel() {

        String levelStr = StringDecoder.decode("");

        if (levelStr != null) {
            if (levelStr.equals(StringDecoder.decode(""))) {
                this.level = Log.ASSERT;
            } else if (levelStr.equals(StringDecoder.decode(""))) {
                this.level = Log.ERROR;
            } else if (levelStr.equals(StringDecoder.decode(""))) {

                this.level = Log.WARN;

            } else if (levelStr.equals(StringDecoder.decode(""))) {
                this.level = Log.INFO;
            } else if (levelStr.equals(StringDecoder.decode(""))) {
                this.level = Log.DEBUG;
            } else if (levelStr.equals(StringDecoder.decode(""))) {
                this.level = Log.VERBOSE;
            }
        }
    }

    final boolean isLoggable(int level) {
        return level >= this.level;
    }

}

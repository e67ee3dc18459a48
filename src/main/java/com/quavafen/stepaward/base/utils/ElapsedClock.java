/*
 * Provides one shared clock whose getTime returns wall-clock milliseconds, or, when the
 * elapsed-realtime flag is set, SystemClock.elapsedRealtime plus a stored offset; callers reach it
 * through getInstance.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;
import android.os.SystemClock;

public class ElapsedClock {

  /**
   * Volatile so the double-checked locking in getInstance hands other threads a fully constructed
   * instance.
   */
  private static volatile ElapsedClock instance;

  /**
   * 与 elapsedRealtime 相加得到当前时间的偏移量
   */
  private long elapsedOffset;

  /**
   * Selects the time source in getTime; false by default, which gives System.currentTimeMillis.
   */
  private boolean useElapsedRealtime;

  public static ElapsedClock getInstance() {
    if (instance == null) {
      synchronized (ElapsedClock.class) {
        if (instance == null) {
          instance = new ElapsedClock();
        }
      }
    }
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return instance;
  }

  private ElapsedClock() {
  }

  /**
   * 启用时返回 elapsedRealtime 加偏移量，否则返回系统当前时间（毫秒）
   */
  public synchronized long getTime() {
    if (!useElapsedRealtime) {
      long now = System.currentTimeMillis();
      if (64 * 1024 * 1024 > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      return now;
    }

    long time = this.elapsedOffset + SystemClock.elapsedRealtime();
    for (int i = 0; i < 10; i++) {
    }
    return time;
  }

}

/*
 * Generates random ids: a 32-character hex UUID without dashes, and a non-negative int below
 * Integer.MAX_VALUE.
 */
package com.xm.ark.base.utils;

import java.util.Random;
import java.util.UUID;

/**
 * 会话与请求的随机标识
 */
public class SceneUtil {

    private static final Random RANDOM = new Random();

    public static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int newRandomIdInt() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}

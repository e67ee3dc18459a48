/*
 * Stamps the wall-clock time of each OkHttp call phase into a per-URL map; each saveX method just
 * forwards its phase name to record. Phases of one URL keep the order in which they were first
 * seen. For example, saveDnsStart at 100 and saveDnsEnd at 130 give {DnsStart=100, DnsEnd=130}, a
 * 30 ms lookup. Calls to the same URL share one map, so a later call overwrites an earlier call's
 * times.
 */
package com.xm.ark.base.net.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录每个 OkHttp 请求各阶段（DNS、连接、收发）的时间点，按 URL 保存
 */
public class NetWatchUtil {

    /**
     * The outer map is concurrent, but the inner LinkedHashMaps are not, so record guards each of
     * them with its own lock.
     */
    private static final Map<String, Map<String, Long>> sTimings = new ConcurrentHashMap<>();

    public static void saveCallStart(String url) {
        record(url, "CallStart");
    }

    public static void saveCallEnd(String url) {
        record(url, "CallEnd");
    }

    public static void saveCallFail(String url) {
        record(url, "CallFail");
    }

    public static void saveDnsStart(String url) {
        record(url, "DnsStart");
    }

    public static void saveDnsEnd(String url) {
        record(url, "DnsEnd");
    }

    public static void saveConnectStart(String url) {
        record(url, "ConnectStart");
    }

    public static void saveConnectEnd(String url) {
        record(url, "ConnectEnd");
    }

    public static void saveSecureConnectStart(String url) {
        record(url, "SecureConnectStart");
    }

    public static void saveSecureConnectEnd(String url) {
        record(url, "SecureConnectEnd");
    }

    public static void saveRequestHeadersStart(String url) {
        record(url, "RequestHeadersStart");
    }

    public static void saveRequestHeadersEnd(String url) {
        record(url, "RequestHeadersEnd");
    }

    public static void saveRequestBodyStart(String url) {
        record(url, "RequestBodyStart");
    }

    public static void saveRequestBodyEnd(String url) {
        record(url, "RequestBodyEnd");
    }

    public static void saveResponseHeadersStart(String url) {
        record(url, "ResponseHeadersStart");
    }

    public static void saveResponseHeadersEnd(String url) {
        record(url, "ResponseHeadersEnd");
    }

    public static void saveResponseBodyStart(String url) {
        record(url, "ResponseBodyStart");
    }

    public static void saveResponseBodyEnd(String url) {
        record(url, "ResponseBodyEnd");
    }

    private static void record(String url, String phase) {
        // Null URLs are dropped, since a ConcurrentHashMap rejects null keys.
        if (url == null) {
            return;
        }
        Map<String, Long> timings;
        // The get-then-put is locked so that two threads recording the first phase of one URL end
        // up sharing the same map, instead of one map replacing the other.
        synchronized (sTimings) {
            timings = sTimings.get(url);
            if (timings == null) {
                timings = new LinkedHashMap<>();
                sTimings.put(url, timings);
            }
        }
        // Locks the per-URL map because LinkedHashMap is not thread-safe. Re-putting an existing
        // phase updates its time without moving its position.
        synchronized (timings) {
            timings.put(phase, System.currentTimeMillis());
        }
    }
}

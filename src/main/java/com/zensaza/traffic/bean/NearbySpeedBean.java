/*
 * Holds a network name and a speed in Mbps; getRandomSpeeds makes a sample list of such entries
 * for display.
 */
package com.zensaza.traffic.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A nearby network and its measured download speed.
 */
public class NearbySpeedBean {
    private static final String[] NETWORKS = {"5G", "4G", "Wi-Fi"};
    private final String name;
    private final int speedMbps;

    public NearbySpeedBean(String name, int speedMbps) {
        this.name = name;
        this.speedMbps = speedMbps;
    }

    public String getName() {
        return name;
    }

    public int getSpeedMbps() {
        return speedMbps;
    }

    /** Ten nearby networks with random speeds, fastest first. */
    public static List<NearbySpeedBean> getRandomSpeeds() {
        Random random = new Random();
        List<NearbySpeedBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Names read as a type plus a running number, for example "4G #3". Speeds fall in
            // 5–304, because nextInt(300) gives 0–299.
            list.add(new NearbySpeedBean(NETWORKS[random.nextInt(NETWORKS.length)] + " #" + (i + 1),
                    5 + random.nextInt(300)));
        }
        // Sorts in descending order. Subtracting cannot overflow with speeds this small.
        list.sort((a, b) -> b.speedMbps - a.speedMbps);
        return list;
    }
}

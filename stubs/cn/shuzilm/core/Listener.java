package cn.shuzilm.core;

/**
 * Stand-in for the ShuMeng device-id SDK's result listener.
 */
public interface Listener {

    void handler(String result);
}

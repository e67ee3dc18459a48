/*
 * Supplies a value of type T on demand through get.
 */
package com.xm.ark.adcore.core;

public interface ValueProvider<T> {

    T get();
}

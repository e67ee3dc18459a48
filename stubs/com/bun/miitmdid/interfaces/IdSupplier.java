package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA (mobile security alliance) OAID SDK's id supplier.
 */
public interface IdSupplier {

    String getOAID();
}

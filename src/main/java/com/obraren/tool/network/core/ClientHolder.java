/*
 * Holds one empty nested marker type; neither class declares any members.
 */
package com.obraren.tool.network.core;

public class ClientHolder {

    public static class Placeholder {
    }
}

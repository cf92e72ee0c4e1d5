/*
 * Holds the status values for a load result, of which only SUCCESS exists.
 */
package com.pelvavik.plugin;

public class AdResult {

    public enum Status {
        SUCCESS
    }
}

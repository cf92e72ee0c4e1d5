/*
 * Single-method contract for starting the load of one ad source described by an AdData.
 */
package com.pelvavik.plugin;

public interface AdAdapter {
    void load(AdData adData);
}

/*
 * decode returns its argument unchanged, null included.
 */
package com.pelvavik.plugin;

public class StringDecoder {

    public static String decode(String value) {
        return value;
    }
}

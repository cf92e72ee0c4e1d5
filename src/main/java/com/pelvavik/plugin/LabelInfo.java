/*
 * Plain holder of a label together with its priority and count.
 */
package com.pelvavik.plugin;

public class LabelInfo {
    public int priority;
    public String label;
    public int count;
}

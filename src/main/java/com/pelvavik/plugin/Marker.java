/*
 * Empty interface declaring no members; implementing it adds only the type.
 */
package com.pelvavik.plugin;

public interface Marker {
}

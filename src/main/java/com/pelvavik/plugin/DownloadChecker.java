/*
 * Marker interface with no methods, implemented by DefaultDownloadChecker.
 */
package com.pelvavik.plugin;

public interface DownloadChecker {
}

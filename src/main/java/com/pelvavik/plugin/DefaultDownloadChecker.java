/*
 * Download checker that carries an AdDownloader reference.
 */
package com.pelvavik.plugin;

public class DefaultDownloadChecker implements DownloadChecker {

    public AdDownloader downloader;
}

/*
 * Names of the request header and the JSON fields used in event reports and reward verification.
 */
package com.pelvavik.plugin;

public interface ProtocolKeys {
    String adTypeKey = "adType";
    String flagHeader = "X-Plugin-Flag";
    String eventKey = "event";
    String tagKey = "tag";
    String summaryKey = "summary";
    String infoKey = "info";
    String verifyKey = "verify";
}

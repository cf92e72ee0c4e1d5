/*
 * Plain holder for an advertised app's name, icon, version, developer and related URLs.
 */
package com.pelvavik.plugin;

public class AppInfo {
    public String appName;
    public String iconUrl;
    public String version;
    public String developer;
    public String privacyUrl;
    public String detailUrl;
    public String detailContent;
    public String descUrl;
}

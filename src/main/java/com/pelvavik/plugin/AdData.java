/*
 * Mutable record for one ad source and request: size, template, a timeout that AdLoaderBase uses
 * as a delay in milliseconds, a source class name that AdManager instantiates, ids, reward data
 * and verification settings.
 */
package com.pelvavik.plugin;

public class AdData {

    /**
     * Static, so a single value is shared by every AdData, and AdDataConverter.toAdData does not
     * copy it.
     */
    public static String lastAdId;

    public int width;
    public int height;
    public String template;
    public int timeout;
    public String source;
    public String adId;
    public String slotId;
    public String rewardName;
    public int rewardAmount;
    public String userId;
    public String extra;
    public boolean serverVerify;
    public VerifyConfig verifyConfig;
    public String summary;
    public boolean rewardReported;
    public String transId;
    public String videoUrl;
    public String tag;

    public String getTag() {
        return tag;
    }

    public static class VerifyConfig {
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}

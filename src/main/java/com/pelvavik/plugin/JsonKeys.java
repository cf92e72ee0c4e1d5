/*
 * Interface constants naming the JSON fields read from slot info, report summaries and reward
 * replies; interface fields are implicitly public static final.
 */
package com.pelvavik.plugin;

public interface JsonKeys {
    String idKey = "id";
    String titleKey = "title";
    String subtitleKey = "subtitle";
    String imageUrlKey = "imageUrl";
    String itemsKey = "items";
    String sourceKey = "source";
    String adIdKey = "adId";
    String slotIdKey = "slotId";
    String rewardNameKey = "rewardName";
    String rewardAmountKey = "rewardAmount";
    String userIdKey = "userId";
    String extraKey = "extra";
    /**
     * RewardVerifyCallback compares this field of the reply with its expected transaction id.
     */
    String transIdKey = "transId";
}

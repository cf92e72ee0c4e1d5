/*
 * Runnable walkthrough of one reward video. It registers a campaign for slot-1, gives that source
 * a reward of 10 coins under code code-1, and asks for the ad as the host would. When the ad is
 * loaded it is shown, and the walkthrough waits for onReward before printing every event the
 * server received.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;

import standin.StandInAdSource;

/** The host's part for one reward video; run by name: mvn -B test -Dtest=ExampleRewardVideo */
public class ExampleRewardVideo extends PluginTestBase {

    @Test
    public void rewardVideo() throws Exception {
        StandInAdSource.campaigns.put("slot-1", new JSONObject().put("adId", "ad-1").put("title", "A game"));
        AdData source = source("slot-1");
        source.rewardName = "coins";
        source.rewardAmount = 10;
        slot("code-1", source);
        Recorder host = new Recorder();
        host.print = true;

        System.out.println("host: getAd " + getAd("code-1", host.as(RewardVideoAdListener.class)));
        await(() -> host.calls.contains("onRewardVideoAdLoad"));
        System.out.println("host: show");
        ((StandInAdSource.StandInRewardVideoAd) host.argsOf("onRewardVideoAdLoad")[0]).show();
        await(() -> host.calls.contains("onReward"));
        for (JSONObject event : server.events) {
            System.out.println("server got: " + event);
        }
    }
}

/*
 * Reads the server's reply to a reward verification request and calls onReward on the waiting
 * listener only when the reply matches this transaction.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class RewardVerifyCallback implements PendingAdTask.Callback {

    /**
     * Held weakly, so a listener the host has dropped can be collected before the reply comes; in
     * that case the reply does nothing.
     */
    public final WeakReference listener;
    public final String transId;

    public RewardVerifyCallback(WeakReference listener, String transId) {
        this.listener = listener;
        this.transId = transId;
    }

    @Override
    public void onResult(Object payload) {
        try {
            // A null body from a failed request, or text that is not JSON, throws here and is
            // swallowed, so no reward is given.
            JSONObject reply = new JSONObject((String) payload);
            Object target = listener.get();
            // All three must hold: e.g. reply {transId:'t1', verify:true} with transId 't1'
            // grants, while a null transId, another id or a missing verify flag does not.
            if (transId != null && transId.equals(reply.optString(JsonKeys.transIdKey))
                    && reply.optBoolean(ProtocolKeys.verifyKey) && target instanceof RewardVideoAdListener) {
                ((RewardVideoAdListener) target).onReward();
            }
        } catch (Exception ignore) {
        }
    }
}

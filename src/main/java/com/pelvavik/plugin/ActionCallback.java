/*
 * Callback pair reporting whether an action was confirmed or cancelled.
 */
package com.pelvavik.plugin;

public interface ActionCallback {


    public void onConfirm();

    public void onCancel();
}

package com.pelvavik.plugin;

import android.view.View;

/** An ad on screen: its id and the view a host shows. */
public interface InteractionAdapter {
    long getId();

    View getView();
}

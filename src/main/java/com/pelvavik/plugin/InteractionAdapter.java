package com.pelvavik.plugin;

import android.view.View;

/**
 * Gives an ad interaction its numeric id, used as the key in AdManager.adRefs, and the view it
 * shows.
 */
public interface InteractionAdapter {
    long getId();

    View getView();
}

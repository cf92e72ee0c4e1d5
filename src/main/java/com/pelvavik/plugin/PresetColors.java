/*
 * Color constants computed by Color.parseColor when the interface is first initialized.
 */
package com.pelvavik.plugin;

import android.graphics.Color;

public interface PresetColors {

    int presetColorA = Color.parseColor("");
    int presetColorB = Color.parseColor("");
    int presetColorC = Color.parseColor("");
    int presetColorD = Color.parseColor("");
}

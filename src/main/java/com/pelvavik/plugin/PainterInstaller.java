/*
 * Abstract hook with a single installPainter step for subclasses to implement.
 */
package com.pelvavik.plugin;

public abstract class PainterInstaller {

    public abstract void installPainter();
}

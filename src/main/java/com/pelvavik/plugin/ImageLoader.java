package com.pelvavik.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a cached image in an ImageView. The file lookup and bitmap decode run on a new thread, and
 * the bitmap is set on the main thread.
 */
public class ImageLoader {

    public String url;

    public void into(final ImageView view) {
        // The URL is captured now, so changing url after into() does not affect this load.
        final String imageUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = DiskCacheHelper.getCachedFile(view.getContext(), imageUrl);
                if (file == null) {
                    // When the image is not cached the view is left unchanged.
                    return;
                }
                // decodeFile returns null for an unreadable image, and setting null then clears
                // the view's image.
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                // Views may only be changed on the main thread, so the result is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}

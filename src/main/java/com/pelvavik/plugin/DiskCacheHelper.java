/*
 * Keeps one process-wide disk LRU cache and serves files from it, downloading a URL into the cache
 * on a miss. getCachedFile opens the cache on demand, hashes the URL into a key and returns the
 * cached file, or null when nothing could be stored.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.io.File;

@Deprecated
public class DiskCacheHelper {

    public static DiskLruCache diskCache;

    public static void initDiskCache(Context context) {
        try {
            if (context == null) {
                return;
            }
            // Checked again inside the lock so that only the first thread to get in opens the
            // cache.
            if (diskCache == null) {
                synchronized (DiskCacheHelper.class) {
                    if (diskCache == null) {
                        File cacheDir;
                        try {
                            int sdStatus = StorageUtils.checkExternalStorage(context);
                            // A non-negative status from checkExternalStorage selects the
                            // app-specific external files directory; otherwise a private internal
                            // app directory is used.
                            if (sdStatus >= 0) {
                                cacheDir = new File(context.getExternalFilesDir(""), "cache");
                            } else {
                                cacheDir = new File(context.getDir("", Context.MODE_PRIVATE), "cache");
                            }
                            // Opens with app version 0, one value per entry and a limit of
                            // 10*1024*1024 = 10485760 bytes. A failure leaves diskCache null, so
                            // opening is tried again on the next call.
                            diskCache = DiskLruCache.open(cacheDir, 0, 1, 10*1024*1024);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static File getCachedFile(Context context, String url) {
        DiskLruCache.Snapshot snapshot = null;

        try {
            initDiskCache(context);
            if (diskCache == null) {
                return null;
            }
            final String key = StorageUtils.hashKey(url);
            snapshot = diskCache.get(key);
            if (snapshot == null) {
                HttpRequest request = null;
                try {
                    request = HttpRequest.get(url);
                    // Only a successful response is written. The download goes into the editor's
                    // file for value 0, then is committed and flushed before the snapshot is read
                    // again.
                    if (request.ok()) {
                        DiskLruCache.Editor edit = diskCache.edit(key);
                        request.receive(edit.getFile(0));
                        edit.commit();
                        diskCache.flush();
                        snapshot = diskCache.get(key);
                    }
                } catch (Exception e) {
                    // nothing
                } finally {
                    // Disconnects whether or not the download succeeded.
                    if (request != null) {
                        request.getConnection().disconnect();
                    }
                }
            }
            return snapshot != null ? snapshot.files[0] : null;
        } catch (Exception e) {
            return null;
        }
    }

}

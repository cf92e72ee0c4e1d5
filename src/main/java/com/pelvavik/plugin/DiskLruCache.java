/*
 * File cache whose index lives only in memory. Editors write numbered temporary files per key and
 * rename them on commit, get returns the files only if all of them still exist, and flush deletes
 * the least recently used entries until the total size fits maxSize. open creates the directory
 * but reads no existing entries.
 */
package com.pelvavik.plugin;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskLruCache {

    public final File directory;
    public final int valueCount;
    public final long maxSize;
    /**
     * Access order is on, so every get moves its key to the end and iteration starts with the
     * least recently used entry.
     */
    public final LinkedHashMap<String, File[]> entries = new LinkedHashMap<>(16, 0.75f, true);

    public DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File dir, int appVersion, int valueCount, long maxSize) {
        dir.mkdirs();
        return new DiskLruCache(dir, valueCount, maxSize);
    }

    /**
     * Returns null if any value file is missing, so an entry whose file was deleted elsewhere
     * looks like a miss.
     */
    public synchronized Snapshot get(String key) {
        File[] files = entries.get(key);
        return files != null && allExist(files) ? new Snapshot(files) : null;
    }

    /**
     * Not synchronized, because it only builds temporary file names; the index is touched only in
     * commit.
     */
    public Editor edit(String key) {
        return new Editor(key);
    }

    /**
     * Sums all value files and then evicts from the oldest entry. For example, with maxSize 100,
     * an older entry A of 60 bytes and a newer entry B of 50 bytes give 110, so A's files are
     * deleted, leaving 50, and B is kept.
     */
    public synchronized void flush() {
        long size = 0;
        for (File[] files : entries.values()) {
            for (File file : files) {
                size += file.length();
            }
        }
        Iterator<Map.Entry<String, File[]>> iterator = entries.entrySet().iterator();
        while (size > maxSize && iterator.hasNext()) {
            for (File file : iterator.next().getValue()) {
                size -= file.length();
                file.delete();
            }
            iterator.remove();
        }
    }

    /**
     * With key "k", valueCount 2 and suffix ".tmp", this gives k.0.tmp and k.1.tmp.
     */
    private File[] valueFiles(String key, String suffix) {
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = new File(directory, key + "." + i + suffix);
        }
        return files;
    }

    private boolean allExist(File[] files) {
        for (File file : files) {
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    public class Snapshot {
        public final File[] files;

        public Snapshot(File[] files) {
            this.files = files;
        }
    }

    public class Editor {
        public final String key;
        public final File[] tempFiles;

        public Editor(String key) {
            this.key = key;
            this.tempFiles = valueFiles(key, ".tmp");
        }

        /**
         * The index must be below valueCount, or the array access throws.
         */
        public File getFile(int index) {
            return tempFiles[index];
        }

        /**
         * Renames each temporary file to its final name and then indexes the key as the most
         * recently used entry. flush must be called separately to enforce maxSize.
         */
        public void commit() {
            synchronized (DiskLruCache.this) {
                File[] files = valueFiles(key, "");
                for (int i = 0; i < valueCount; i++) {
                    tempFiles[i].renameTo(files[i]);
                }
                entries.put(key, files);
            }
        }
    }
}

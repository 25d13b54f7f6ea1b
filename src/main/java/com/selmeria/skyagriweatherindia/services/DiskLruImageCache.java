package com.selmeria.skyagriweatherindia.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Volley ImageCache backed by DiskLruCache. Each bitmap is re-encoded and stored as one file under
 * a cleaned-up key.
 */
public class DiskLruImageCache implements ImageLoader.ImageCache {


    private static final int APP_VERSION = 1;
    /**
     * One value per entry, at index 0: the encoded bitmap.
     */
    private static final int VALUE_COUNT = 1;
    private static int IO_BUFFER_SIZE = 8 * 1024;
    private DiskLruCache mDiskCache;

    //todo: make compress format property
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    private int mCompressQuality = 70;

    /**
     * A filename-safe version of the cache key is used for the file name.
     * @param context application context
     * @param uniqueName unique name of cache eg. "bitmap"
     * @param diskCacheSize cache size in bytes
     * @param compressFormat optional, default is CompressFormat.JPEG
     * @param quality optional, default is `70` for CompressFormat.JPEG
     */
    public DiskLruImageCache(
            Context context,
            String uniqueName,
            int diskCacheSize,
            Bitmap.CompressFormat compressFormat,
            int quality
    ) {
        // If opening fails, the exception is only printed, mDiskCache stays null, so bitmaps are
        // neither stored nor found, and the format and quality keep their defaults.
        try {
            final File diskCacheDir = getDiskCacheDir(
                    context,
                    uniqueName
            );
            mDiskCache = DiskLruCache.open(
                    diskCacheDir,
                    APP_VERSION,
                    VALUE_COUNT,
                    diskCacheSize
            );
            mCompressFormat = compressFormat;
            mCompressQuality = quality;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add a bitmap to the disk cache.
     * @param data Unique identifier for the bitmap to store
     * @param bitmap The bitmap to store
     */
    @Override
    public void putBitmap(String data, Bitmap bitmap) {
        // Without a cache (it could not be opened) nothing is stored.
        if (mDiskCache == null) {
            return;
        }
        final String key = processKey(data);
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit of the same key is in progress, and the bitmap
            // is then not stored.
            editor = mDiskCache.edit(key);
            if (editor == null) {
                return;
            }
            // A failed compress aborts the edit, so no partial file is published under the key.
            if (writeBitmapToFile(bitmap, editor)) {
                mDiskCache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {

            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }

    }

    private String processKey(String data) {
        String key;
        key = data.replaceAll("[^0-9a-zA-Z:,]+", "");
        key = key.replaceAll("\\:", "");
        key = key.toLowerCase();
        /*Methods for cache key generation can
        be adapted for usability. This is one way
        to guarantee a uniform length,simple allowed
        characters, and, if needed, a hash code can
        be appended to guarantee uniqueness for similar
        strings.*/

        if (key.length() > 64) {
            // The end of the string, after a hash of the whole key, so that requests for other
            // sizes or with the same tail keep keys of their own
            String hash = Integer.toHexString(data.hashCode());
            key = hash + key.substring(key.length() - (64 - hash.length()));
        }

        return key;
    }

    /**
     * Creates a unique subdirectory of the app's internal cache directory.
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        // Lives under the app cache directory, which the system may clear when storage runs low.
        final String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Writes bitmap to file using editor and user-defined CompressToFormat,
     * CompressQuality
     * @param bitmap
     * @param editor
     * @return true if write is successful
     * @throws IOException
     */
    private boolean writeBitmapToFile(
            Bitmap bitmap, DiskLruCache.Editor editor
    ) throws IOException {
        OutputStream out = null;
        try {
            // Stream 0 is the only one, since VALUE_COUNT is 1. The finally block closes it even
            // if compress throws.
            out = new BufferedOutputStream(editor.newOutputStream(0), IO_BUFFER_SIZE);
            // The cached file is a fresh encoding, not the downloaded bytes. JPEG output drops any
            // alpha channel.
            return bitmap.compress(mCompressFormat, mCompressQuality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    public Bitmap getBitmap(String data) {
        // Without a cache (it could not be opened) every lookup misses.
        if (mDiskCache == null) {
            return null;
        }
        final String key = processKey(data);
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // The snapshot holds open streams, so the finally block closes it on every path.
            snapshot = mDiskCache.get(key);
            if (snapshot == null) {
                return null;
            }
            final InputStream in = snapshot.getInputStream(0);
            if (in != null) {
                final BufferedInputStream buffIn =
                        new BufferedInputStream(in, IO_BUFFER_SIZE);
                // decodeStream returns null for unreadable data, which Volley treats as a cache
                // miss.
                bitmap = BitmapFactory.decodeStream(buffIn);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
        return bitmap;

    }

    public boolean containsKey(String data) {
        boolean contained = false;
        final String key = processKey(data);
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = mDiskCache.get(key);
            // The snapshot is opened only to test existence and is closed right after.
            contained = snapshot != null;
            return contained;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
        return contained;
    }

    public void clearCache() {
        try {
            // This closes the cache as well as deleting its files, and nothing here reopens it.
            mDiskCache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public File getCacheFolder() {
        return mDiskCache.getDirectory();
    }
}

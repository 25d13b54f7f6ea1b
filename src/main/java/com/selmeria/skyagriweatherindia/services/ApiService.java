/*
 * Keeps one process-wide instance that init creates and get hands out, so init must run before any
 * get. It builds two Volley request queues: a single-thread queue that receives every request from
 * addToRequestQueue and can be cancelled by tag, and a 50-thread queue that backs the ImageLoader,
 * whose bitmaps are also kept on disk as JPEG at quality 90.
 */
package com.selmeria.skyagriweatherindia.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

public class ApiService {

    private static ApiService instance;

    //todo: tune this param
    private static final int DISK_CACHE_SIZE = 10 * 1024 * 1024;
    private static final int IMAGE_CACHE_QUALITY = 90;

    private static final int MAX_PARALLEL_THREAD_POOL_SIZE = 50;
    private static final int MAX_SERIAL_THREAD_POOL_SIZE = 1;

    private static final String TAG = ApiService.class.getSimpleName();
    private final ImageLoader mImageLoader;
    private static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Throws instead of returning null when init has not run yet.
     */
    public static ApiService get() {
        final ApiService instance = ApiService.instance;
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException("Call ApiService.init() first");
    }

    /**
     * Each call builds new queues and replaces the stored instance, so later get calls see only
     * the newest one.
     */
    public static ApiService init(Context context) {
        instance = new ApiService(context);
        return instance;
    }

    private RequestQueue mRequestQueue;

    private Context context;
    private RequestQueue mImageRequestQueue;

    /**
     * Both queues are started before the ImageLoader is built on the parallel one; the image disk
     * cache lives in a subfolder of the app cache dir named after this class.
     */
    private ApiService(Context context) {
        this.context = context;
        this.mRequestQueue  = prepareSerialRequestQueue();
        mRequestQueue.start();
        this.mImageRequestQueue = prepareParallelRequestQueue();
        mImageRequestQueue.start();

        mImageLoader = new ImageLoader(mImageRequestQueue, new DiskLruImageCache(
        		context,
                getClass().getSimpleName(),
                DISK_CACHE_SIZE,
                Bitmap.CompressFormat.JPEG,
                IMAGE_CACHE_QUALITY
        ));
    }

    
    
    
    private RequestQueue prepareParallelRequestQueue() {
        // Each queue's cache keeps a folder of its own, so neither prunes the other's files.
        Cache cache = new DiskBasedCache(new File(context.getCacheDir(), "parallel"), MAX_CACHE_SIZE);
        Network network = getNetwork();

        // The third argument is the number of network dispatcher threads, so up to 50 image
        // fetches run at once.
        return new RequestQueue(cache, network, MAX_PARALLEL_THREAD_POOL_SIZE);
    }

    private RequestQueue prepareSerialRequestQueue() {
        Cache cache = new DiskBasedCache(new File(context.getCacheDir(), "serial"), MAX_CACHE_SIZE);
        Network network = getNetwork();

        // One dispatcher thread means requests on this queue reach the network one after another.
        return new RequestQueue(cache, network, MAX_SERIAL_THREAD_POOL_SIZE);
    }

    private Network getNetwork() {
        Network network;

        // Both queue builders call this, so construction fails on devices below API level 9.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            throw new RuntimeException("SDK version <=9 is not supported");
        }

        HurlStack hurlStack = new HurlStack();
        network = new BasicNetwork((HttpStack) hurlStack);
        return network;
    }

    /**
     * Untagged requests get the class simple name as tag, so cancel with that name drops them all.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        mRequestQueue.add(req);
    }


    public <T> void addToRequestQueue(String tag, Request<T> req) {
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    /**
     * Only the serial queue is searched; image requests on the parallel queue are not cancelled
     * here.
     */
    public void cancel(String tag) {
        mRequestQueue.cancelAll(tag);
    }


    public ImageLoader getImageLoader() {
        return this.mImageLoader;
    }
}

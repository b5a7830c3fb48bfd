/*
 * Gives Fresco its bitmap memory-cache limits, recomputing them on every get() from the device's
 * memory class. ImageLoaderManager.initFresco passes it to the pipeline configuration.
 */
package com.oblatia.sdk.common.image.loaders;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MemoryCacheParamsSupplier implements Supplier{

    private ActivityManager activityManager;
    @Override
    public Object get() {
        return createMemoryCacheParams();
    }

    public MemoryCacheParamsSupplier(ActivityManager manager){
        this.activityManager = manager;
    }

    public MemoryCacheParams createMemoryCacheParams(){
        MemoryCacheParams params;
        // The arguments are, in order, total cache bytes, cache entries, eviction-queue bytes,
        // eviction-queue entries and largest entry bytes. On Lollipop and later the limits are 16
        // entries, a 32 MB eviction queue of up to 16 entries, and at most 5 MB per entry. Older
        // levels allow 256 entries and leave the rest unbounded.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            params = new MemoryCacheParams(computeMaxCacheSize(),
                    16,
                    32 * 1024 * 1024,
                    16,
                    5 * 1024 * 1024);
        }else {
            params = new MemoryCacheParams(computeMaxCacheSize(),
                    256,
                    Integer.MAX_VALUE, //no limitation
                    Integer.MAX_VALUE, //no limitation
                    Integer.MAX_VALUE);
        }
        return params;
    }

    /**
     * The memory class is in megabytes and is scaled to bytes. A class of 24 gives 24 MB, which is
     * under 32 MB, so the cache gets 4 MB. A class of 48 gives 6 MB. A class of 128 gives a
     * quarter, 32 MB, on API 10 and above, but a flat 8 MB on API 9 and below.
     */
    private int computeMaxCacheSize() {
        final int BASIC = 1 * 1024 * 1024;
        final int MIN_BOUNDRY = 32 * BASIC;
        final int DEFAULT_BOUNDRY = 64 * BASIC;
        final int maxMemory = Math.min(activityManager.getMemoryClass() * BASIC, Integer.MAX_VALUE);
        if (maxMemory < MIN_BOUNDRY) {
            return 4 * BASIC;
        } else if (maxMemory < DEFAULT_BOUNDRY) {
            return 6 * BASIC;
        } else {
            return Build.VERSION.SDK_INT <= 9 ? 8 * BASIC : maxMemory / 4;
        }
    }
}

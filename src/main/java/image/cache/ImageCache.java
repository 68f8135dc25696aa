/*
 * Front end for image loading: a process-wide instance, set up through init, owns a disk cache and
 * an ImageFetcher and passes its NetworkChecks into each fetch. fetchImage tries the disk cache
 * first and downloads the image on a miss, while cacheImage stores bytes directly. getInstance
 * returns null until init has run, and each init call replaces the instance.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import app.core.logging.AppLogger;
import app.network.NetworkChecks;
import app.image.cache.DiskImageCache;

import java.util.concurrent.ExecutorService;

public class ImageCache {
    public final ImageFetcher imageFetcher;
    public final DiskImageCache diskCache;
    public static ImageCache instance;
    public final NetworkChecks networkChecks;

    public ImageCache(Context context, NetworkChecks networkChecks, ExecutorService executor) {
        diskCache = new DiskImageCache(context, executor);
        imageFetcher = new ImageFetcher();
        this.networkChecks = networkChecks;
        initBitmapCache();
    }

    public static ImageCache getInstance() {
        return instance;
    }

    public final void initBitmapCache() {
        final long availableBytes = Runtime.getRuntime().freeMemory();
        // The size is in KB: free heap bytes divided by 1024, then by 16, with a floor of 2048.
        // For example, 64 MB free is 65536 KB, giving 4096; 16 MB free gives 1024, so 2048 is
        // used.
        int cacheSize = Math.max((int) (availableBytes / 1024L) / 16, 2048);

        AppLogger.getInstance().debug("ImageCachingService", String.valueOf(cacheSize));
        // Memory cache sized in KB from free heap; the instance is not kept.
        new androidx.collection.LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in KB to match the unit of cacheSize.
                return bitmap.getByteCount() / 1024;
            }

            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                AppLogger.getInstance().debug("ImageCachingService", "evicting : " + key);
                // This runs when an entry is replaced as well as when it is evicted, so the old
                // bitmap is recycled in both cases.
                oldValue.recycle();
            }
        };
    }

    public static synchronized void init(Context context, NetworkChecks networkChecks, ExecutorService executor) {
        instance = new ImageCache(context, networkChecks, executor);
    }

    public void fetchImage(String url, ImageFetchListener listener) {
        imageFetcher.fetch(url, listener, networkChecks, diskCache);
    }

    public void cacheImage(String url, byte[] bytes) {
        // The stored timestamp is in whole seconds.
        diskCache.saveImage(url, bytes, System.currentTimeMillis() / 1000l);
    }
}

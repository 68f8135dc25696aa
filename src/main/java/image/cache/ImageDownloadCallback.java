/*
 * Receives the result of one image download for a given URL. A successful response is stored in
 * the disk cache, the cache is trimmed, and the bytes go to the listener through the fetcher. The
 * error, no-network, cancelled and exhausted-retry outcomes all reach the listener as a plain
 * failure, and any error bytes are dropped.
 */
package image.cache;

import app.network.ResponseListener;
import app.image.cache.DiskImageCache;

public class ImageDownloadCallback implements ResponseListener {
    public final ImageFetcher fetcher;
    public final ImageFetchListener listener;
    public final DiskImageCache diskCache;
    public final String url;

    public ImageDownloadCallback(ImageFetcher fetcher, DiskImageCache diskCache, String url,
                          ImageFetchListener listener) {
        this.fetcher = fetcher;
        this.diskCache = diskCache;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResponse(byte[] bytes) {
        // The new entry is saved before trimming, with a timestamp in seconds, and the listener
        // hears of success only after both steps.
        diskCache.saveImage(url, bytes, System.currentTimeMillis() / 1000l);
        diskCache.trimCache();
        fetcher.deliverSuccess(bytes, listener);
    }

    @Override
    public void onError(byte[] bytes) {
        fetcher.deliverFailure(listener);
    }

    @Override
    public void onNetworkNotConnected() {
        fetcher.deliverFailure(listener);
    }

    @Override
    public void onRequestCancelled() {
        fetcher.deliverFailure(listener);
    }

    @Override
    public void onErrorAfterRetry() {
        fetcher.deliverFailure(listener);
    }
}

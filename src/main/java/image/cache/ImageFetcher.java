/*
 * Resolves an image by URL. loadImage on the disk cache hands back the stored bytes or null: bytes
 * go straight to the listener, while null starts a network request. That request's
 * ImageDownloadCallback saves the download and reports back through deliverSuccess or
 * deliverFailure. Both deliver methods skip a null listener.
 */
package image.cache;

import app.network.NetworkChecks;
import app.image.cache.DiskImageCache;
import app.image.request.ImageRequest;

public class ImageFetcher {

    public void fetch(String url, ImageFetchListener listener, NetworkChecks networkChecks, DiskImageCache diskCache) {

        diskCache.loadImage(url, bytes -> {
            if (bytes != null) {
                deliverSuccess(bytes, listener);
            } else {
                ImageDownloadCallback callback = new ImageDownloadCallback(
                        this,
                        diskCache,
                        url,
                        listener
                );

                // The request runs on the disk cache's executor, and the listener and checks are
                // set before load so that they apply to this request.
                ImageRequest request = new ImageRequest(url, diskCache.getExecutor());
                request.setResponseListener(callback);
                request.setNetworkChecks(networkChecks);
                request.load(url);
            }
        });
    }

    public final void deliverSuccess(byte[] imageBytes, ImageFetchListener listener) {
        if (listener != null) {
            listener.onImageFetchSuccess(imageBytes);
        }
    }

    public final void deliverFailure(ImageFetchListener listener) {
        if (listener != null) {
            listener.onImageFetchFailure();
        }
    }
}

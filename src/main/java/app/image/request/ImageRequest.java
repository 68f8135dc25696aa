/*
 * Wraps a NetworkRequest around a new GetApi so images are fetched with a plain GET on the given
 * executor.
 */
package app.image.request;

import app.network.ContentType;
import app.network.GetApi;
import app.network.NetworkRequest;

import java.util.concurrent.ExecutorService;

/**
 * Implementation of Network request for downloading Images
 */
public class ImageRequest extends NetworkRequest {

    public ImageRequest(final String identifier, final ExecutorService executorService) {
        super(identifier, ContentType.APPLICATION_JSON, new GetApi(), executorService);
    }

    /**
     * No query parameters are passed, so the url is opened exactly as given.
     */
    public void load(final String url) {
        super.execute(url, null);
    }

    @Override
    public String getDescription() {
        return "ImageNetworkRequest";
    }
}

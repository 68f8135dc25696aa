package image.cache;

/**
 * Receives either the image bytes or a bare failure signal for one fetch.
 */
public interface ImageFetchListener {
    void onImageFetchSuccess(byte[] imageBytes);

    void onImageFetchFailure();
}

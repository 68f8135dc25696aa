/*
 * Image view that shows a placeholder at once and swaps in the picture from a URL once ImageCache
 * delivers its bytes. The resource-id overload resolves the drawable under the context's theme and
 * then calls the drawable overload. Bytes are decoded on whatever thread delivers them, and only a
 * bitmap that decodes is posted to the main thread. Undecodable bytes and fetch failures leave the
 * placeholder in place.
 */
package com.cashfree.pg.core.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.cashfree.pg.core.api.utils.ThreadUtil;

import image.cache.ImageCache;
import image.cache.ImageFetchListener;

/**
 * An image view that shows a placeholder, then the image at a URL from the disk cache or the
 * network. On failure the placeholder stays.
 */
public class CFNetworkImageView extends AppCompatImageView {

    public CFNetworkImageView(Context context) {
        super(context);
    }

    public CFNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrl(String url, int placeholderRes) {
        loadUrl(url, ResourcesCompat.getDrawable(getResources(), placeholderRes, getContext().getTheme()));
    }

    public void loadUrl(String url, Drawable placeholder) {
        // Set before the fetch, so any earlier image is replaced straight away.
        setImageDrawable(placeholder);
        // Items without an icon URL keep the placeholder.
        if (url == null) {
            return;
        }
        ImageCache.getInstance().fetchImage(url, new ImageFetchListener() {
            @Override
            public void onImageFetchSuccess(byte[] imageBytes) {
                // decodeByteArray returns null for bytes that are not an image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                if (bitmap != null) {
                    ThreadUtil.runOnUIThread(() -> setImageBitmap(bitmap));
                }
            }

            @Override
            public void onImageFetchFailure() {
            }
        });
    }
}

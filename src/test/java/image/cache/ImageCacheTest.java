/*
 * Checks that ImageCache fetches an icon over the network once and then answers from its disk
 * cache. The test copies a bank icon into a temp root that GatewayStandIn serves, fetches it,
 * deletes the served file and fetches again. A missing icon must end in the failure callback.
 * fetch() turns the listener into a future with a 20-second bound.
 */
package image.cache;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /** The fetched bytes, or null on failure. */
    static byte[] fetch(String url) throws Exception {
        CompletableFuture<byte[]> result = new CompletableFuture<>();
        ImageCache.getInstance().fetchImage(url, new ImageFetchListener() {
            public void onImageFetchSuccess(byte[] imageBytes) {
                result.complete(imageBytes);
            }

            public void onImageFetchFailure() {
                result.complete(null);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void fetchesOverNetworkThenFromDisk() throws Exception {
        File root = Files.createTempDirectory("icons").toFile();
        File icon = new File(root, "banks/32/TEST.png");
        icon.getParentFile().mkdirs();
        // Real PNG bytes, so both fetches can be compared byte for byte.
        byte[] png = Files.readAllBytes(new File("stubs/icons/banks/32/HDFC.png").toPath());
        Files.write(icon.toPath(), png);
        File orders = new File(root, "orders.json");
        Files.writeString(orders.toPath(), "{}");
        GatewayStandIn standIn = GatewayStandIn.start(orders, root);
        try {
            // init must run before fetchImage; the supplier always answers true.
            ImageCache.init(RuntimeEnvironment.getApplication(), () -> true, Executors.newSingleThreadExecutor());
            String url = "https://icons.gateway.example/banks/32/TEST.png";
            assertArrayEquals(png, fetch(url));
            // The stand-in no longer has the file: only the disk cache can answer.
            assertTrue(icon.delete());
            // The same bytes after the file is deleted can only come from the disk cache.
            assertArrayEquals(png, fetch(url));
            // NONE.png exists neither on standIn nor on disk, so the listener reports failure and
            // fetch returns null.
            assertNull(fetch("https://icons.gateway.example/banks/32/NONE.png"));
        } finally {
            standIn.stop();
        }
    }
}

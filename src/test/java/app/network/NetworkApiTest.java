package app.network;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.cashfree.pg.core.hidden.network.GatewayRequest;

import app.core.RequestParams;
import stubs.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkApiTest {

    /**
     * An empty body with no fields, which is enough for both GET and POST.
     */
    static final RequestParams BODY = new RequestParams() {
        public JSONObject toJSON() {
            return new JSONObject();
        }

        public Map<String, String> toMap() {
            return Collections.emptyMap();
        }
    };

    /** Records the calls in order; an error body is recorded with its text. */
    static class Recorder implements ResponseListener {
        final List<String> calls = new ArrayList<>();

        public void onStart() { calls.add("start"); }
        public void onFinish() { calls.add("finish"); }
        public void onNetworkNotConnected() { calls.add("noNetwork"); }
        public void onErrorAfterRetry() { calls.add("afterRetry"); }
        public void onResponse(byte[] data) { calls.add("response"); }
        public void onError(byte[] data) { calls.add("error " + new String(data, StandardCharsets.UTF_8)); }
        public void onRequestCancelled() { calls.add("cancelled"); }
    }

    /**
     * Runs one request on the calling thread, with a connectivity check that returns the given
     * flag, and returns the recorded call names.
     */
    static List<String> run(BaseApi api, String url, boolean connected) {
        Recorder recorder = new Recorder();
        api.performRequest(url, ContentType.APPLICATION_JSON, Collections.emptyMap(), BODY, () -> connected, recorder);
        return recorder.calls;
    }

    @Test
    public void errorStatusAndNoNetworkEndAtOnce() throws Exception {
        File orders = File.createTempFile("orders", ".json");
        Files.writeString(orders.toPath(), "{}");
        GatewayStandIn standIn = GatewayStandIn.start(orders, orders.getParentFile());
        try {
            String url = "https://sandbox.gateway.example/pg/sessions/nope/pay";
            for (BaseApi api : new BaseApi[]{new GetApi(), new PostApi()}) {
                List<String> calls = run(api, url, true);
                // Exactly three calls are expected: start, the error with its JSON body, then
                // finish. An error status gets no retries.
                assertEquals(api.getLogTag(), 3, calls.size());
                assertTrue(calls.get(1), calls.get(1).startsWith("error {") && calls.get(1).contains("session_not_found"));
                assertEquals("finish", calls.get(2));
                // With no network the request is never sent: noNetwork is reported between start
                // and finish.
                assertEquals(List.of("start", "noNetwork", "finish"), run(api, url, false));
            }
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void refusedConnectionEndsAfterRetries() throws Exception {
        long start = System.currentTimeMillis();
        // Port 1 on the loopback address refuses connections. GET runs on another thread while
        // POST runs here, so the two retry sequences overlap in time.
        CompletableFuture<List<String>> get = CompletableFuture.supplyAsync(() -> run(new GetApi(), "https://127.0.0.1:1/", true));
        List<String> post = run(new PostApi(), "https://127.0.0.1:1/", true);
        assertEquals(List.of("start", "afterRetry", "finish"), post);
        assertEquals(List.of("start", "afterRetry", "finish"), get.get(30, TimeUnit.SECONDS));
        // Five attempts with four 2 s pauses between them.
        long elapsed = System.currentTimeMillis() - start;
        // 8000 ms is the sum of the four pauses, 4 × 2000, so a shorter run would mean the pauses
        // were skipped. The 25000 ms ceiling leaves slack for slow machines.
        assertTrue("" + elapsed, elapsed >= 8000 && elapsed < 25000);
    }

    @Test
    public void queryValuesAreEncodedOnce() throws Exception {
        // LinkedHashMap keeps q before name, so the expected text has a fixed order. A space
        // becomes +, & becomes %26, and é becomes its UTF-8 bytes %C3%A9, each encoded exactly
        // once.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        params.put("name", "Café");
        assertEquals("https://h.example/p?q=a+b%26c&name=Caf%C3%A9",
                new GetApi().buildUrl("https://h.example/p", params).toString());
    }

    @Test
    public void cancelBeforeTheTaskStartsStopsIt() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CountDownLatch busy = new CountDownLatch(1);
        // Occupies the executor's only thread until busy is released, so the request's task stays
        // queued behind it.
        executor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        Recorder recorder = new Recorder();
        GetApi api = new GetApi();
        GatewayRequest request = new GatewayRequest("t", api, executor, () -> true, recorder);
        request.execute("https://127.0.0.1:1/", null);
        // The cancel lands while the request's task is still waiting in the queue.
        request.cancel();
        // Polls for up to about two seconds, 1000 × 2 ms, until the api sees the cancel flag.
        for (int i = 0; i < 1000 && !api.cancelled; i++) Thread.sleep(2);
        busy.countDown();
        // On a single thread, this no-op task finishes only after the queued request task, so
        // waiting for it means the request has run.
        executor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        // Nothing appears between cancelled and finish: no response, error or retry callback.
        assertEquals(List.of("start", "cancelled", "finish"), recorder.calls);
    }
}

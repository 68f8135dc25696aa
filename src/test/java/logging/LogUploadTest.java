/*
 * Checks the analytics upload: AnalyticsUtil.init binds the session, addEvent records events, and
 * sendEvents posts them as one report to GatewayStandIn, then calls back with whether the send
 * succeeded. The test reads the report back to check its token, environment, ordered events and
 * device contexts. It then shows that a second send posts nothing.
 */
package logging;

import static org.junit.Assert.*;

import android.app.Application;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void sendsRecordedEventsOnce() throws Exception {
        File orders = File.createTempFile("orders", ".json");
        Files.writeString(orders.toPath(), "{}");
        GatewayStandIn standIn = GatewayStandIn.start(orders, orders.getParentFile());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // init must come before addEvent; the session id becomes the report's token.
            AnalyticsUtil.init(app, new CFSession("sess_7", "o", CFSession.Environment.SANDBOX));
            // Taken just before the first event, as the reference point for its timestamp.
            long before = System.currentTimeMillis();
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, Collections.singletonMap("mode", "NB"));
            // Null parameters are accepted.
            AnalyticsUtil.addEvent(UserEvents.cfevent_checkout_back_clicked, null);
            CompletableFuture<Boolean> sent = new CompletableFuture<>();
            AnalyticsUtil.sendEvents(executor, () -> true, sent::complete);
            assertTrue(sent.get(20, TimeUnit.SECONDS));

            List<JSONObject> reports = standIn.reports();
            assertEquals(1, reports.size());
            JSONObject report = reports.get(0);
            assertEquals("sess_7", report.getString("token"));
            assertEquals("SANDBOX", report.getString("environment"));
            JSONArray events = report.getJSONArray("events");
            assertEquals(2, events.length());
            assertEquals("cfevent_payment_method_select", events.getJSONObject(0).getString("name"));
            // Parameters are written into the event object itself, next to its name.
            assertEquals("NB", events.getJSONObject(0).getString("mode"));
            // Seconds that keep their milliseconds.
            double sentAt = events.getJSONObject(0).getDouble("timeStamp") * 1000;
            // timeStamp is in seconds, so 12.345 becomes 12345 ms. The 1 ms slack covers
            // floating-point rounding, and the 1000 ms bound keeps the time close to the recorded
            // one.
            assertTrue(sentAt + " " + before, sentAt >= before - 1 && sentAt <= before + 1000);
            assertEquals("cfevent_checkout_back_clicked", events.getJSONObject(1).getString("name"));
            JSONObject contexts = report.getJSONObject("contexts");
            assertEquals(app.getPackageName(), contexts.getJSONObject("app").getString("app_identifier"));
            assertEquals("Android", contexts.getJSONObject("os").getString("name"));
            assertTrue(contexts.getJSONObject("device").has("model"));

            // The events went out with the first report: a second call has nothing to send.
            AnalyticsUtil.sendEvents(executor, () -> true, sent::complete);
            // sent is already complete, so it cannot signal this call. An empty task on the same
            // single-thread executor runs only after the tasks queued before it, so waiting on it
            // lets any upload this call queued finish before the reports are counted.
            executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
            assertEquals(1, standIn.reports().size());
        } finally {
            standIn.stop();
        }
    }
}

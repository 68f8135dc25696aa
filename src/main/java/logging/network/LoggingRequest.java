/*
 * Posts a logging payload as JSON to one of two kinds of endpoint, chosen from the extra
 * parameters. send sets the network checks and the response listener first, then picks the URL and
 * hands the body and parameters to the base execute.
 */
package logging.network;

import logging.network.request.EncodedLoggingRequest;
import app.network.ContentType;
import app.network.NetworkChecks;
import app.network.NetworkRequest;
import app.network.PostApi;
import app.network.ResponseListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class LoggingRequest extends NetworkRequest {

    public LoggingRequest(final ExecutorService executor) {
        super("CardNetworkRequest", ContentType.APPLICATION_JSON, new PostApi(), executor);
    }


    public void send(EncodedLoggingRequest body, Map<String, String> extraParams, ResponseListener responseListener,
                     NetworkChecks networkChecks) {
        setNetworkChecks(networkChecks);
        setResponseListener(responseListener);
        String url;
        // An orderToken key takes precedence. Without it the session branch is used, and a missing
        // payment_session_id is concatenated into the URL as the text null.
        if (extraParams.containsKey("orderToken")) {
            final String orderToken = extraParams.get("orderToken");
            url = getOrderUrl(orderToken, body.getEnvironment());
        } else {
            String paymentSessionId = extraParams.get("payment_session_id");
            url = getSessionUrl(paymentSessionId, body.getEnvironment());
        }
        super.execute(url, body, extraParams);
    }

    /**
     * The environment is ignored here, so every session URL uses the same host.
     */
    public String getSessionUrl(String paymentSessionId, String env) {
        return "https://receiver.example/pgnextgenconsumer/analytics/external/v1/android/" + paymentSessionId;
    }

    /**
     * SANDBOX, matched exactly and case-sensitively, selects the test host, and any other value
     * selects the production host. A null environment throws NullPointerException.
     */
    public String getOrderUrl(String orderToken, String env) {
        return env.equals("SANDBOX") ? "https://payments-test.example/pgbillpayuiapi/exceptions/sentry/v1/androidParseDataToSentry/" + orderToken : "https://payments.example/pgbillpayuiapi/exceptions/sentry/v1/androidParseDataToSentry/" + orderToken;
    }

    @Override
    public String getDescription() {
        return "CFLoggingRequest";
    }


}

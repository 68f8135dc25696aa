/*
 * Runs the checkout activity under Robolectric the way a host app would, then captures its screen.
 * It registers two UPI-capable apps with the shadow package manager and starts GatewayStandIn. It
 * then builds a CFDropCheckoutPayment for the chosen session and passes it, with callback, to
 * CashfreeNativeCheckoutActivity.start. The launched intent becomes a real activity, and the main
 * looper is pumped until its config arrives. The visible texts and a PNG of whichever window is on
 * top are then written out.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;

import stubs.GatewayStandIn;

/**
 * The README's start: plays the host app's part (UPI apps on the device, the caller's start call
 * and callback), shows the checkout for the stand-in's example session, prints what the screen
 * shows and saves a screenshot. Run: mvn -B test -Dtest=CheckoutExample -Dsession=session_demo
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutExample {

    /**
     * Prints each outcome the checkout reports, so the console of a run shows the verified or
     * failed order id.
     */
    public final CFCheckoutResponseCallback callback = new CFCheckoutResponseCallback() {
        @Override
        public void onPaymentVerify(String orderID) {
            System.out.println("callback: verified " + orderID);
        }

        @Override
        public void onPaymentFailure(CFErrorResponse error, String orderID) {
            System.out.println("callback: failed " + orderID + ": " + error.getMessage());
        }
    };

    @Test
    public void showCheckout() throws Exception {
        // Given the orders file and the icons folder before the checkout is launched below.
        GatewayStandIn.start(new File("stubs/orders.json"), new File("stubs/icons"));
        Application app = RuntimeEnvironment.getApplication();
        // Each package gets a PayActivity that answers VIEW intents with the upi scheme, so a
        // package manager query for UPI handlers returns both. A name ending in alpha is labelled
        // Alpha UPI and any other name Beta UPI.
        for (String pkg : new String[]{"in.example.upi.alpha", "in.example.upi.beta"}) {
            ComponentName component = new ComponentName(pkg, pkg + ".PayActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel =
                    pkg.endsWith("alpha") ? "Alpha UPI" : "Beta UPI";
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addDataScheme("upi");
            // DEFAULT is added so that queries limited to default activities still match.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }

        // -Dsession picks the session id; without it, session_demo is used.
        String sessionId = System.getProperty("session", "session_demo");
        CFDropCheckoutPayment payment = new CFDropCheckoutPayment(
                new CFSession(sessionId, "order", CFSession.Environment.SANDBOX),
                new CFPaymentComponent(new LinkedHashSet<>(Arrays.asList(CFPaymentComponent.CFPaymentModes.NB,
                        CFPaymentComponent.CFPaymentModes.PAY_LATER, CFPaymentComponent.CFPaymentModes.CARD,
                        CFPaymentComponent.CFPaymentModes.UPI))),
                new CFTheme("#6A3FD3", "#11385B", "#FFFFFF"));
        CashfreeNativeCheckoutActivity.start(app, payment, callback);

        // start only records the launch on the application's shadow, so the intent is taken from
        // there and the activity is built and set up by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        CashfreeNativeCheckoutActivity activity = Robolectric.buildActivity(CashfreeNativeCheckoutActivity.class, started)
                .setup().get();
        // Polls up to 100 times, 100 ms apart (about 10 s), running pending main-looper tasks each
        // round, until config is set.
        for (int i = 0; i < 100 && activity.config == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Opens the net banking section when the loaded config produced one.
        if (activity.netBanking != null) {
            activity.netBanking.header.performClick();
        }
        // A further 20 rounds (about 2 s) let work posted by that click finish before capture.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A sheet on top (the UPI-only checkout) is what the screen shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Falls back to the activity's window when no dialog was shown or the latest one is no
        // longer showing.
        View decor = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
        print(decor, "");
        // Bitmap.createBitmap rejects a zero width or height, so the decor view must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/checkout.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, printing each non-empty TextView's class and text, indented
     * two more spaces per level. A view that is not VISIBLE is skipped along with all its
     * children, e.g. a Button one level below the root prints as "  Button: Pay".
     */
    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

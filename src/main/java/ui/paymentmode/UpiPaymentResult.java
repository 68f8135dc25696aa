/*
 * Serves only as a wrapper for UpiPaymentTag and has no members of its own. The tag's four fields
 * are set once in its constructor, and paymentMode has no getter, so it is read through the public
 * field.
 */
package ui.paymentmode;

import com.cashfree.pg.core.api.state.PaymentMode;

public final class UpiPaymentResult {

    /**
     * The UPI app picked in a list, kept as a view tag until pay is tapped.
     */
    public static class UpiPaymentTag {
        public final PaymentMode paymentMode;
        public final String id;
        public final String imageData;
        public final String name;

        public UpiPaymentTag(PaymentMode paymentMode, String id, String imageData, String name) {
            this.paymentMode = paymentMode;
            this.id = id;
            this.imageData = imageData;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getImageData() {
            return imageData;
        }

        public String getName() {
            return name;
        }
    }
}

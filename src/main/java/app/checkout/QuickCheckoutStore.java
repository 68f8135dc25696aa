/*
 * Keeps up to two recent quick-checkout payment choices and converts them to and from JSON and
 * flat request maps. Each QuickCheckoutItem serializes its non-empty fields plus a required
 * payment mode. The store reads and writes them as an array under the quickCheckout key. addItem
 * keeps the list deduplicated by payment mode and name, with the newest entry first.
 */
package app.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.ISerializable;

import app.core.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickCheckoutStore implements ISerializable, RequestParams {

    public static class QuickCheckoutItem implements RequestParams {
      public String iconUrl;
      public String name;
      public String subtitle;
      public String id;
      public String phone;
      /**
       * Zero means "no code": toJSON and toMap leave the key out when it is 0.
       */
      public int code;
      /**
       * Must be set before toJSON or toMap, because both call name() on it without a null check.
       */
      public PaymentMode paymentMode;

      public String getIconUrl() {
          return iconUrl;
      }

      public void setName(String name) {
          this.name = name;
      }

      public String getName() {
          return name;
      }

      public PaymentMode getPaymentMode() {
          return paymentMode;
      }

      public String getPhone() {
          return phone;
      }

      /**
       * Writes only the non-null fields and a non-zero code, so fromJSON can rely on has() checks
       * to rebuild the same item; subtitle is not written.
       */
      @Override
      public JSONObject toJSON() {
          var item = new JSONObject();
          try {
              if (this.iconUrl != null) {
                  item.put("iconURL", iconUrl);
              }
              if (this.name != null) {
                  item.put("name", name);
              }
              if (this.id != null) {
                  item.put("id", id);
              }
              if (this.code != 0) {
                  item.put("code", code);
              }
              if(this.phone != null) {
                  item.put("phone", this.phone);
              }
              // Always written; a null payment mode throws NullPointerException here, which the
              // JSONException handler does not catch.
              item.put("paymentMode", this.paymentMode.name());

          } catch (JSONException e) {
              e.printStackTrace();
          }
          return item;
      }

        /**
         * Uses the same keys as toJSON but stringifies code, e.g. 7 becomes "7".
         */
        @Override
        public Map<String, String> toMap() {
            var map = new HashMap<String, String>();
            if (this.iconUrl != null) {
                map.put("iconURL", iconUrl);
            }
            if (this.name != null) {
                map.put("name", name);
            }
            if (this.id != null) {
                map.put("id", id);
            }
            if (this.code != 0) {
                map.put("code", String.valueOf(code));
            }
            if(this.phone != null) {
                map.put("phone", this.phone);
            }
            map.put("paymentMode", this.paymentMode.name());
            return map;

        }

      /**
       * Optional keys are copied only when present. paymentMode is required: a missing key throws
       * JSONException, and a value that is not a PaymentMode constant throws
       * IllegalArgumentException from valueOf.
       */
      public static QuickCheckoutItem fromJSON(JSONObject quickCheckoutItemJSON) throws JSONException {
          var item = new QuickCheckoutItem();
          if (quickCheckoutItemJSON.has("iconURL")) {
              item.iconUrl = quickCheckoutItemJSON.getString("iconURL");
          }
          if (quickCheckoutItemJSON.has("name")) {
              item.name = quickCheckoutItemJSON.getString("name");
          }
          if (quickCheckoutItemJSON.has("id")) {
              item.id = quickCheckoutItemJSON.getString("id");
          }
          if (quickCheckoutItemJSON.has("code")) {
              item.code = quickCheckoutItemJSON.getInt("code");
          }
          if (quickCheckoutItemJSON.has("phone")) {
              item.phone = quickCheckoutItemJSON.getString("phone");
          }
          item.paymentMode = PaymentMode.valueOf(quickCheckoutItemJSON.getString("paymentMode"));

          return item;
      }


      public void setIconUrl(String iconUrl) {
          this.iconUrl = iconUrl;
      }

      public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }


      public void setPhone(String phone) {
          this.phone = phone;
      }

      public int getCode() {
          return code;
      }

      public void setCode(int code) {
          this.code = code;
      }

      public void setPaymentMode(PaymentMode paymentMode) {
          this.paymentMode = paymentMode;
      }


      /**
       * subtitle is held only in memory; none of the JSON or map conversions carry it.
       */
      public String getSubtitle() {
          return this.subtitle;
      }

      public void setSubtitle(String subtitle) {
          this.subtitle = subtitle;
      }
  }

    /**
     * Most recent first; addItem trims it to at most two entries.
     */
    public List<QuickCheckoutItem> items;

    /**
     * Two items match when they have the same payment mode and equal names. Every stored item
     * needs a non-null name, or equals is called on null.
     */
    public final QuickCheckoutItem findItem(QuickCheckoutItem newItem) {
        for(var existingItem : items) {
            if(existingItem.getPaymentMode() == newItem.getPaymentMode() && existingItem.getName().equals(newItem.getName())) {
                return existingItem;
            }
        }
        return null;
    }

    public QuickCheckoutStore() {
        items = new ArrayList<>();
    }

    public final List<QuickCheckoutItem> getItems() {
        return items;
    }

    /**
     * Replaces the whole list, even when the key is absent, so a missing quickCheckout array
     * leaves the store empty.
     */
    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        var newItems = new ArrayList<QuickCheckoutItem>();

            try {
                if (jsonObject.has("quickCheckout")) {
                    var quickCheckoutArray = jsonObject.getJSONArray("quickCheckout");
                    for (var i = 0; i < quickCheckoutArray.length(); i++) {
                        // Per-item catch: one malformed entry, such as an unknown paymentMode, is
                        // logged and skipped while the rest still load.
                        try {
                            var itemJson = quickCheckoutArray.getJSONObject(i);
                            var item = QuickCheckoutItem.fromJSON(itemJson);
                            newItems.add(item);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        this.items = newItems;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (QuickCheckoutItem item : items) {
                array.put(item.toJSON());
            }
            object.put("quickCheckout", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Puts the whole array into a single value as a JSON string, unlike the item-level toMap,
     * which flattens fields into keys.
     */
    @Override
    public Map<String, String> toMap() {
        var requestParams = new HashMap<String, String>();

        JSONArray array = new JSONArray();
        for (QuickCheckoutItem item : items) {
            array.put(item.toJSON());
        }
       requestParams.put("quickCheckout", array.toString());
        return requestParams;
    }

    /**
     * Moves a matching entry to the front or inserts a new one there, then caps the list at two.
     * With [A, B], adding a new C gives [C, A, B] and then [C, A]. Adding B2, which matches B,
     * removes B and gives [B2, A].
     */
    public void addItem(QuickCheckoutItem item) {
        if(item == null) {
            return;
        }
        QuickCheckoutItem existingItem = findItem(item);
        if(existingItem != null) {
            items.remove(existingItem);
        }
        items.add(0, item);
        // Math.min keeps subList in range when the list holds fewer than two items.
        int n = Math.min(items.size(), 2);
        items = items.subList(0, n);
    }
}

/*
 * Implemented by response models that fill their fields from a parsed JSON object.
 */
package com.cashfree.pg.core.hidden.network.response;

import org.json.JSONObject;

/**
 * A model filled from a JSON object.
 */
public interface ISerializable {
    void fromJSONObject(JSONObject jsonObject);
}

/*
 * Lets each body encoder choose between JSON and a flat key-value form.
 */
package app.core;

import java.util.Map;

import org.json.JSONObject;

/**
 * A request body that can be sent as JSON or as a flat string map.
 */
public interface RequestParams {
    JSONObject toJSON();

    Map<String, String> toMap();
}

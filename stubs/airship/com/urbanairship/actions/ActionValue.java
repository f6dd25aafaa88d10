// Stand-in for com.urbanairship:urbanairship-core (Airship SDK, an AAR): an action's argument
// value (a string, number, boolean, list or map, or nothing); toString gives it as JSON.
package com.urbanairship.actions;

import org.json.JSONObject;

public class ActionValue {
    private final Object value;

    public ActionValue(Object value) {
        this.value = value;
    }

    public static ActionValue wrap(String value) {
        return new ActionValue(value);
    }

    public String getString() {
        return value instanceof String ? (String) value : null;
    }

    public boolean isNull() {
        return value == null;
    }

    @Override
    public String toString() {
        return value == null ? "null" : JSONObject.wrap(value) instanceof String
                ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
    }
}

// Stand-in for Crashlytics Answers (not served by any registry): a plain stand-in of the crash and analytics service that only logs.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named analytics event with attributes, in the order they were put.
 */
public class CustomEvent {

    private final String name;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public CustomEvent(String name) {
        this.name = name;
    }

    /**
     * Unlike Answers, attribute count and lengths go unchecked.
     */
    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}

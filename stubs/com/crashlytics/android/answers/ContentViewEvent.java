// Stand-in for Crashlytics Answers (a service these machines can't reach): a content-view event with attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentViewEvent {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    /**
     * Keeps every attribute; real Answers caps count and length.
     */
    public ContentViewEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "ContentView " + attributes;
    }
}

/*
 * Receives fetched dates as a map of string keys to string lists.
 */
package com.jaltazo.electionnews.interfaces;

import java.util.ArrayList;
import java.util.Map;

public interface DateFetchListener {
    public void onDatesFetched(Map<String, ArrayList<String>> dates);
}

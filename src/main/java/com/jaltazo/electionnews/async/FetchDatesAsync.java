/*
 * On a background thread, reads a JSON string through AppUtils.fetchDates and parses it with Gson
 * into a map from string keys to lists of strings. It then hands that map to the Context on the
 * main thread, cast to DateFetchListener.
 */
package com.jaltazo.electionnews.async;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltazo.electionnews.interfaces.DateFetchListener;
import com.jaltazo.electionnews.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class FetchDatesAsync extends AsyncTask<String, String, Map<String, ArrayList<String>>> {

    private DateFetchListener dateFetchListener;
    private Context context;

    /**
     * The context must implement DateFetchListener, or the cast throws ClassCastException here.
     */
    public FetchDatesAsync(Context context) {
        this.context = context;
        this.dateFetchListener = (DateFetchListener) context;
    }

    @Override
    protected Map<String, ArrayList<String>> doInBackground(String... strings) {
        String jsonString = AppUtils.fetchDates(context);
        // The anonymous TypeToken subclass keeps the generic type arguments that erasure would
        // otherwise drop, so Gson builds the nested map and lists.
        Type type = new TypeToken<Map<String, ArrayList<String>>>() {}.getType();
        return new Gson().fromJson(jsonString, type);
    }

    @Override
    protected void onPostExecute(Map<String, ArrayList<String>> datesList) {
        super.onPostExecute(datesList);
        dateFetchListener.onDatesFetched(datesList);
    }
}

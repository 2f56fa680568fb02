/*
 * Builds Volley requests for plain text, form-posted text, JSON objects and JSON arrays, and puts
 * them on a single shared queue. Every request goes through add, which creates or replaces the
 * queue for the current application context and applies one timeout policy. Success listeners only
 * forward the parsed body to the caller's callback, while all errors go to one shared logger.
 */
package com.pelvivik.adecapp.Classes;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Request helpers over Volley with one queue for the app. Callbacks run on the main thread; a
 * failed request calls no callback and is only logged.
 */
public class VolleyRequest {
    /**
     * Shared by all callers and accessed only inside the synchronized add.
     */
    private static RequestQueue requestQueue;
    /**
     * The application context the queue was built with, compared by identity to decide when to
     * rebuild.
     */
    private static Context queueContext;

    public interface VolleyCallback {
        void onResponse(String response);
    }

    public interface VolleyCallBackJSONobj {
        void onResponse(JSONObject response);
    }

    public interface VolleyCallBackJSONArray {
        void onSuccess(JSONArray response);
    }

    // POST with the map as form fields
    public static void postRequest(Context context, String url, Map<String, String> params, VolleyCallback callback) {
        // The map is returned by TextRequest.getParams, which Volley encodes as the form body.
        add(context, new TextRequest(Request.Method.POST, url, params, callback));
    }

    // GET, the data is in the url's query
    public static void getRequest(Context context, String url, VolleyCallback callback) {
        // A null map means no body is sent.
        add(context, new TextRequest(Request.Method.GET, url, null, callback));
    }

    public static void jsonObjectRequest(Context context, String url, final VolleyCallBackJSONobj callback) {
        // The url-only constructor issues a GET without a request body.
        add(context, new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onResponse(response);
            }
        }, ERROR_LOGGER));
    }

    public static void jsonArrayRequest(Context context, String url, final VolleyCallBackJSONArray callback) {
        add(context, new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                callback.onSuccess(response);
            }
        }, ERROR_LOGGER));
    }

    /**
     * Declared after its users, but as a static final it is set when the class initialises, before
     * any request method can run.
     */
    private static final Response.ErrorListener ERROR_LOGGER = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("VolleyRequest", String.valueOf(error));
        }
    };

    private static synchronized void add(Context context, Request<?> request) {
        Context appContext = context.getApplicationContext();
        // While the application context stays the same, the queue is built once. A different
        // context stops the old queue and starts a new one.
        if (requestQueue == null || queueContext != appContext) {
            if (requestQueue != null) requestQueue.stop();
            requestQueue = Volley.newRequestQueue(appContext);
            queueContext = appContext;
        }
        // the first load of the whole catalogue can be slow; a timed-out request is not re-sent
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(request);
    }

    private static class TextRequest extends StringRequest {
        private final Map<String, String> params;

        TextRequest(int method, String url, Map<String, String> params, final VolleyCallback callback) {
            super(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    callback.onResponse(response);
                }
            }, ERROR_LOGGER);
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        // Bodies without a charset header are read as UTF-8 (Volley would take ISO-8859-1).
        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // Example: a response with Content-Type text/html; charset=ISO-8859-1 keeps that
            // charset, while one with no charset parameter is decoded as UTF-8.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            // Cache headers are parsed as in StringRequest, so Volley's caching still applies.
            return Response.success(new String(response.data, Charset.forName(charset)), HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}

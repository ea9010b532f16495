package com.dalrivo.rdahttplibrary;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes http requests through one shared Volley queue. Callbacks arrive on the main thread.
 */
public final class RDARequestHelper {

    /**
     * System property naming a host such as "http://localhost:8089". When it is set, the scheme
     * and host (with port) of every request url are replaced by it, keeping path and query.
     */
    public static final String REQUEST_HOST_PROPERTY = "rda.request.host";

    private static RequestQueue requestQueue;

    private RDARequestHelper() {
    }

    /**
     * Made on first use with the application context, so it outlives the activities.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Sends a GET request.
     * @param headers request headers; null sends none
     * @param response gets the body as text on success, or the VolleyError on failure
     */
    public static void makeGetRequest(Context context, String url, final Map<String, String> headers, final RDAResponse response) {
        StringRequest request = new StringRequest(Request.Method.GET, applyRequestHost(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        response.onRequestSuccess(body);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        response.onRequestFail(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers == null ? new HashMap<String, String>() : headers;
            }
        };

        getRequestQueue(context).add(request);
    }

    /**
     * @return the url with its scheme and host replaced by the REQUEST_HOST_PROPERTY value when
     * that is set, e.g. https://play.google.com/store/apps/details?id=PKG with
     * "http://localhost:8089" gives http://localhost:8089/store/apps/details?id=PKG; otherwise the
     * url unchanged
     */
    static String applyRequestHost(String url) {
        String host = System.getProperty(REQUEST_HOST_PROPERTY);
        if (host == null || host.trim().length() == 0) {
            return url;
        }
        host = host.trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }

        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }

        // The authority ends at the first '/', '?' or '#' after the scheme.
        int authorityStart = schemeEnd + 3;
        int authorityEnd = url.length();
        for (int i = authorityStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                authorityEnd = i;
                break;
            }
        }
        return host + url.substring(authorityEnd);
    }
}

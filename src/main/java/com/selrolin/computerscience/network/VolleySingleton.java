package com.selrolin.computerscience.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue, made on first use with the application context.
 */
public class VolleySingleton {

    private static VolleySingleton instance;
    private RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // The setting cswp.server (a system property, such as http://localhost:8089) sends every
        // request to that server, keeping the path. Without it the URLs stand as written.
        final String server = System.getProperty("cswp.server");
        HurlStack stack = server == null ? null : new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                return url.replaceFirst("^https?://[^/]+", server);
            }
        });
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}

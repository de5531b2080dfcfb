/*
 * Wraps one Volley GET request. The constructor stores the context and listener, and each fetch
 * builds its own request and queue, so no state carries between calls.
 */
package iplookup;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.symelia.sonyten.tensports.R;

/**
 * Asks the IP-lookup URL from the app settings for the caller's public address. The answer (or
 * the error's message, something_went_wrong when it has none, as for an HTTP error status) reaches
 * the listener on the main thread.
 */
public final class LiveIpFetcher {

    public final Context context;
    public final IpAddressListener listener;

    public LiveIpFetcher(Context context, IpAddressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetch(String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> listener.onResult(response, false),
                error -> listener.onResult(error.getMessage() != null ? error.getMessage()
                        : context.getString(R.string.something_went_wrong), true));
        // Caching is off so a repeat lookup reports the current address, not a stored reply.
        request.setShouldCache(false);
        // Using the application context keeps the queue from holding an activity. A new queue is
        // created on every call.
        Volley.newRequestQueue(context.getApplicationContext()).add(request);
    }
}

/*
 * Sends one invocation of a service method. enqueue builds the request from the ServiceMethod and
 * stores the OkHttp call under this object's lock, where cancel can reach it. On a response it
 * converts the body with ServiceMethod.parse and reports an ApiResponse.
 */
package restclient;

import java.io.IOException;

import app.network.api.ApiCall;
import app.network.api.ApiCallback;
import app.network.api.ApiResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A service method call sent by the OkHttpClient. The request is built at enqueue, so a bad
 * argument reaches onFailure like a network error. Callbacks run on the OkHttpClient's thread.
 */
final class HttpCall<T> implements ApiCall<T> {

    private final ServiceMethod method;
    private final Object[] args;
    /**
     * Null until enqueue builds the request; it is read and written only while holding this
     * object's lock.
     */
    private Call rawCall;
    /**
     * cancel can set this before enqueue runs, so a later enqueue cancels its new call at once.
     */
    private boolean canceled;

    HttpCall(ServiceMethod method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    @Override
    public void enqueue(final ApiCallback<T> callback) {
        Call call;
        try {
            call = method.newCall(args);
        } catch (RuntimeException e) {
            callback.onFailure(this, e);
            return;
        }
        synchronized (this) {
            rawCall = call;
            // This check uses the same lock as cancel, so a cancel racing with enqueue either
            // finds rawCall set or leaves the canceled flag for this check.
            if (canceled) {
                call.cancel();
            }
        }
        // A call cancelled just above is still enqueued, and OkHttp then reports it through
        // onFailure.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                T body;
                try {
                    // parse also closes the response body.
                    body = (T) method.parse(response);
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(HttpCall.this, e);
                    return;
                }
                // Any status code reaches onResponse with its converted body. The body is null for
                // 204 or 205, and for a non-2xx body that fails to convert.
                callback.onResponse(HttpCall.this, new ApiResponse<>(response.code(), body));
            }
        });
    }

    @Override
    public synchronized void cancel() {
        canceled = true;
        if (rawCall != null) {
            rawCall.cancel();
        }
    }
}

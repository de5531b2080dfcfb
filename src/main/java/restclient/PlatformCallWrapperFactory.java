/*
 * Provides the call wrapper for CompletableFuture<T> return types. adapt enqueues the call at once
 * and completes the returned future from the callback. The future subclass passes a cancel back to
 * the call.
 */
package restclient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import app.network.api.ApiCall;
import app.network.api.ApiCallback;
import app.network.api.ApiResponse;

/**
 * Serves methods that return CompletableFuture<T> (Java 8 platforms only): the future completes
 * with the body of a 2xx answer, or exceptionally with the failure or the non-2xx status.
 * Cancelling the future cancels the call.
 */
public final class PlatformCallWrapperFactory extends CallWrapper.Factory {

    /**
     * Holds no state, so one instance serves every RestClient.
     */
    public static final PlatformCallWrapperFactory INSTANCE = new PlatformCallWrapperFactory();

    private PlatformCallWrapperFactory() {
    }

    @Override
    public CallWrapper<?, ?> get(Type returnType) {
        final Type responseType = typeArgument(returnType, CompletableFuture.class);
        if (responseType == null) {
            return null;
        }
        return new CallWrapper<Object, CompletableFuture<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public CompletableFuture<Object> adapt(final ApiCall<Object> call) {
                // An anonymous subclass, so that cancelling the future can also cancel the HTTP
                // call.
                final CompletableFuture<Object> future = new CompletableFuture<Object>() {
                    @Override
                    public boolean cancel(boolean mayInterruptIfRunning) {
                        // cancel(false) cancels only the future. The request keeps running, and
                        // its later complete call has no effect on a future that is already
                        // cancelled.
                        if (mayInterruptIfRunning) {
                            call.cancel();
                        }
                        return super.cancel(mayInterruptIfRunning);
                    }
                };
                // Enqueued immediately, so the request is sent when the method is invoked, not
                // when the future is first read.
                call.enqueue(new ApiCallback<Object>() {
                    @Override
                    public void onResponse(ApiCall<Object> c, ApiResponse<Object> response) {
                        // For example, a 404 completes exceptionally with IOException("HTTP 404"),
                        // and the converted body is dropped.
                        int code = response.rawResponse.code;
                        if (code >= 200 && code < 300) {
                            // A 204 completes normally with null, since parse gives no body for
                            // it.
                            future.complete(response.body);
                        } else {
                            future.completeExceptionally(new IOException("HTTP " + code));
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<Object> c, Throwable t) {
                        future.completeExceptionally(t);
                    }
                });
                return future;
            }
        };
    }
}

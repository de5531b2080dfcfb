/*
 * Provides the call wrapper for ApiCall<T> return types. adapt wraps each HttpCall in an
 * ExecutorCall, which forwards enqueue and cancel to it. ExecutorCall re-posts both callbacks
 * through the executor given at construction, so the caller's callback never runs on the HTTP
 * client's thread.
 */
package restclient;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import app.network.api.ApiCall;
import app.network.api.ApiCallback;
import app.network.api.ApiResponse;

/**
 * Serves methods that return ApiCall<T>: the callbacks of each call run on callbackExecutor (the
 * main thread) instead of the HTTP client's thread.
 */
public final class ExecutorCallWrapperFactory extends CallWrapper.Factory {

    private final Executor callbackExecutor;

    public ExecutorCallWrapperFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallWrapper<?, ?> get(Type returnType) {
        // ApiCall<Foo> gives Foo. Any other return type gives null, so RestClient tries the next
        // factory, and a bare ApiCall throws.
        final Type responseType = typeArgument(returnType, ApiCall.class);
        if (responseType == null) {
            return null;
        }
        return new CallWrapper<Object, ApiCall<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public ApiCall<Object> adapt(ApiCall<Object> call) {
                // Each invocation gets its own wrapper around its own call, and only the executor
                // is shared.
                return new ExecutorCall<>(callbackExecutor, call);
            }
        };
    }

    private static final class ExecutorCall<T> implements ApiCall<T> {
        private final Executor executor;
        /**
         * The call that actually sends; ExecutorCall only changes the thread callbacks run on.
         */
        private final ApiCall<T> delegate;

        ExecutorCall(Executor executor, ApiCall<T> delegate) {
            this.executor = executor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final ApiCallback<T> callback) {
            delegate.enqueue(new ApiCallback<T>() {
                @Override
                public void onResponse(ApiCall<T> call, final ApiResponse<T> response) {
                    // The callback does not run inside this method. It is queued on the executor
                    // and runs later, carrying the final response.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // ExecutorCall.this is passed rather than the delegate, so the caller
                            // sees the same call object it enqueued.
                            callback.onResponse(ExecutorCall.this, response);
                        }
                    });
                }

                @Override
                public void onFailure(ApiCall<T> call, final Throwable t) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ExecutorCall.this, t);
                        }
                    });
                }
            });
        }

        @Override
        public void cancel() {
            // cancel goes straight to the delegate, not through the executor, and a callback
            // already queued on the executor still runs.
            delegate.cancel();
        }
    }
}

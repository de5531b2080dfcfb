/*
 * Each method also receives the ApiCall it answers, so one callback object can tell several calls
 * apart.
 */
package app.network.api;

/**
 * Receives the outcome of an ApiCall: onResponse for any HTTP answer (2xx or not), onFailure when
 * no usable answer came (no connection, cancel, a 2xx body that does not parse).
 */
public interface ApiCallback<T> {

    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}

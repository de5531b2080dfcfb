/*
 * Pairs with ApiCallback: enqueue starts the request, cancel stops it, and the outcome goes to
 * that callback.
 */
package app.network.api;

/**
 * One request to the API. enqueue sends it in the background and reports to the callback once.
 */
public interface ApiCall<T> {

    void enqueue(ApiCallback<T> callback);

    /**
     * A call cancelled before its answer arrives reports onFailure.
     */
    void cancel();
}

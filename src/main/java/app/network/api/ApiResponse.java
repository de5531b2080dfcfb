/*
 * Built from a status code and a parsed body; the code is wrapped in RawResponse and read as
 * rawResponse.code.
 */
package app.network.api;

/**
 * An HTTP answer: its status in rawResponse.code and the parsed body. body is null when the
 * answer has no content or when a non-2xx body does not parse.
 */
public final class ApiResponse<T> {

    public final RawResponse rawResponse;
    public final T body;

    public ApiResponse(int code, T body) {
        this.rawResponse = new RawResponse(code);
        this.body = body;
    }

    /**
     * The transport part of the answer.
     */
    public static final class RawResponse {
        public final int code;

        /**
         * The constructor is package-private, so RawResponse objects come only from code in this
         * package, such as ApiResponse's constructor.
         */
        RawResponse(int code) {
            this.code = code;
        }
    }
}

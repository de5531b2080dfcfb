package httpclient;

import okhttp3.OkHttpClient;

/**
 * The HTTP client that sends every API request: an OkHttpClient with the default settings
 * (timeouts, connection pool, no interceptors).
 */
public class WebClient extends OkHttpClient {
}

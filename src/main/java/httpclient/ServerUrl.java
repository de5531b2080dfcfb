/*
 * Wraps an OkHttp HttpUrl and caches its path segments. Instances come only through Builder, since
 * the constructor is package-private.
 */
package httpclient;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * A parsed http or https URL. pathSegments ends in "" when the path ends in "/", e.g. /api/ gives
 * ["api", ""].
 */
public final class ServerUrl {

    public final HttpUrl httpUrl;
    public final List<String> pathSegments;

    ServerUrl(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
        // Read once here; HttpUrl is immutable, so the list always matches httpUrl.
        this.pathSegments = httpUrl.pathSegments();
    }

    @Override
    public String toString() {
        return httpUrl.toString();
    }

    /**
     * parse reads input as a full URL when base is null, otherwise as a link relative to base
     * (as a browser resolves it). build throws IllegalArgumentException for a malformed URL.
     */
    public static final class Builder {
        private String input;
        private HttpUrl parsed;

        public Builder parse(ServerUrl base, String input) {
            this.input = input;
            // HttpUrl.get throws IllegalArgumentException itself, while resolve returns null for a
            // bad link, which build then rejects. For example, resolving "v1" against /api/ gives
            // /api/v1, but against /api gives /v1.
            this.parsed = base == null ? HttpUrl.get(input) : base.httpUrl.resolve(input);
            return this;
        }

        public ServerUrl build() {
            // Calling build before parse also lands here, with the text "Malformed URL: null".
            if (parsed == null) {
                throw new IllegalArgumentException("Malformed URL: " + input);
            }
            return new ServerUrl(parsed);
        }
    }
}

/*
 * Handles Optional<T> result types by looking up T's converter through the RestClient and wrapping
 * each converted value in an Optional.
 */
package restclient;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Last in the list on Java 8 platforms: an Optional<T> result holds the body converted to T by
 * the other factories, or is empty when that gives null. Only factories before this one are asked
 * for a type first: in ApiClient's list the Gson factory comes earlier and takes every type, so
 * it parses an Optional result itself, as Retrofit does.
 */
public final class PlatformConverterFactory extends ConverterFactory {

    /**
     * Holds no state, so a single shared instance serves every RestClient.
     */
    public static final PlatformConverterFactory INSTANCE = new PlatformConverterFactory();

    private PlatformConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type, RestClient client) {
        // A raw Optional is not a ParameterizedType, so it also gets null.
        if (!(type instanceof ParameterizedType)
                || ((ParameterizedType) type).getRawType() != Optional.class) {
            return null;
        }
        // The inner converter is looked up once, when the method is read, not on each response.
        // RestClient throws IllegalArgumentException here when no factory handles T.
        final Converter<ResponseBody, ?> inner =
                client.responseConverter(((ParameterizedType) type).getActualTypeArguments()[0]);
        return new Converter<ResponseBody, Optional<Object>>() {
            @Override
            public Optional<Object> convert(ResponseBody body) throws IOException {
                // ofNullable turns a null from the inner converter into Optional.empty().
                return Optional.ofNullable(inner.convert(body));
            }
        };
    }
}

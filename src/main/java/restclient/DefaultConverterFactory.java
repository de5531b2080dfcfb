/*
 * Supplies the two built-in converters that need no parsing library: one keeps the raw body and
 * one drops it. Every other type gets null.
 */
package restclient;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Always first in the list: a ResponseBody result is the raw body read into memory, and a Void
 * result discards the body.
 */
public final class DefaultConverterFactory extends ConverterFactory {

    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type, RestClient client) {
        if (type == ResponseBody.class) {
            return new Converter<ResponseBody, ResponseBody>() {
                @Override
                public ResponseBody convert(ResponseBody body) throws IOException {
                    // bytes() reads the whole body and closes it, so the in-memory copy stays
                    // readable after ServiceMethod.parse closes the original.
                    return ResponseBody.create(body.contentType(), body.bytes());
                }
            };
        }
        if (type == Void.class) {
            return new Converter<ResponseBody, Void>() {
                @Override
                public Void convert(ResponseBody body) {
                    // Closing the body releases the response, and the Void result is always null.
                    body.close();
                    return null;
                }
            };
        }
        // Null lets RestClient go on to the next factory.
        return null;
    }
}

package restclient;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Makes converters from an HTTP response body to a Java type. RestClient asks its factories in
 * order and takes the first converter offered.
 */
public abstract class ConverterFactory {

    /**
     * A converter to type, or null when this factory does not handle the type. client serves
     * factories that wrap another type's converter.
     */
    public abstract Converter<ResponseBody, ?> responseConverter(Type type, RestClient client);
}

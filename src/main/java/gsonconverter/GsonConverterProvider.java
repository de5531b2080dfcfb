/*
 * Adapts converter-gson to the restclient ConverterFactory API. The constructor wraps the given
 * Gson once. Each responseConverter call asks that wrapped factory for a body converter of the
 * requested type and ignores the RestClient.
 */
package gsonconverter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import restclient.ConverterFactory;
import restclient.RestClient;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Parses response bodies as JSON with gson, into any type (so it goes after the factories that
 * handle only some types). The converters are converter-gson's.
 */
public final class GsonConverterProvider extends ConverterFactory {

    /**
     * Built once, so every converter from this provider shares the Gson configuration passed in.
     */
    private final GsonConverterFactory factory;

    public GsonConverterProvider(Gson gson) {
        this.factory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type, RestClient client) {
        // converter-gson reads neither the annotations nor the Retrofit argument.
        return factory.responseBodyConverter(type, new Annotation[0], null);
    }
}

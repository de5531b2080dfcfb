/*
 * Holds the configuration shared by every service proxy and resolves the pieces each method needs.
 * loadMethod caches one ServiceMethod per Method. callWrapper and responseConverter each walk
 * their factory list in order, return the first non-null answer, and throw when none is found.
 */
package restclient;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import httpclient.ServerUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Everything a service proxy needs: the HTTP client, the base URL that endpoint paths resolve
 * against, and the factories for response converters and call wrappers, asked in list order. The
 * callback executor is already held by the ExecutorCallWrapperFactory in the list.
 */
public final class RestClient {

    public final OkHttpClient httpClient;
    public final ServerUrl baseUrl;
    /**
     * Order decides the result, since the first factory that offers a converter wins and any
     * factories after it are never asked for that type.
     */
    private final List<ConverterFactory> converterFactories;
    private final List<CallWrapper.Factory> callWrapperFactories;
    /**
     * Keyed by the interface Method, and used only inside the synchronized loadMethod.
     */
    private final Map<Method, ServiceMethod> serviceMethods = new HashMap<>();

    /**
     * When set, ApiClient reads every service method while building, so a bad declaration fails
     * there instead of at its first call.
     */
    public boolean eagerValidation;

    public RestClient(OkHttpClient httpClient, ServerUrl baseUrl,
                      List<ConverterFactory> converterFactories,
                      List<CallWrapper.Factory> callWrapperFactories, Executor callbackExecutor) {
        this.httpClient = httpClient;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callWrapperFactories = callWrapperFactories;
    }

    /**
     * Reads the method's annotations once; later calls get the same ServiceMethod.
     */
    public synchronized ServiceMethod loadMethod(Method method) {
        ServiceMethod result = serviceMethods.get(method);
        if (result == null) {
            // If the constructor throws, nothing is cached, so the next call of that method reads
            // it again and throws again.
            result = new ServiceMethod(this, method);
            serviceMethods.put(method, result);
        }
        return result;
    }

    public CallWrapper<?, ?> callWrapper(Type returnType) {
        for (CallWrapper.Factory factory : callWrapperFactories) {
            CallWrapper<?, ?> wrapper = factory.get(returnType);
            if (wrapper != null) {
                return wrapper;
            }
        }
        // Reached when no factory recognises the return type, for example a method returning
        // String. ServiceMethod then appends the method's name to this message.
        throw new IllegalArgumentException("Could not locate call wrapper for " + returnType);
    }

    public Converter<ResponseBody, ?> responseConverter(Type type) {
        for (ConverterFactory factory : converterFactories) {
            // this is passed so that wrapping factories, such as the Optional one, can look up
            // their inner type through the same list.
            Converter<ResponseBody, ?> converter = factory.responseConverter(type, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate response converter for " + type);
    }
}

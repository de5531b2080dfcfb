/*
 * Reads a service method's annotations once, into the path, the form flag, each parameter's kind,
 * the call wrapper and the response converter. RestClient caches one instance per Method. invoke
 * hands a fresh HttpCall to the wrapper. HttpCall then calls newCall when it is enqueued, which
 * builds the POST from the map arguments, and parse when the response arrives.
 */
package restclient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

import httpclient.ServerUrl;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * One service method read from its annotations: a POST to the @POST path under the base URL,
 * @FieldMap maps as form fields (with @FormUrlEncoded), @HeaderMap maps as headers. Reading it
 * throws IllegalArgumentException naming the method when the declaration is incomplete.
 */
public final class ServiceMethod {

    private final RestClient client;
    private final String path;
    private final boolean formEncoded;
    /**
     * Holds one entry per parameter, either FieldMap.class or HeaderMap.class, which request uses
     * to route each map's entries.
     */
    private final Class<?>[] parameterKinds;
    /**
     * Cast unchecked, so adapt receives an ApiCall of whatever type the converter produces.
     */
    private final CallWrapper<Object, ?> callWrapper;
    private final Converter<ResponseBody, ?> responseConverter;

    @SuppressWarnings("unchecked")
    ServiceMethod(RestClient client, Method method) {
        this.client = client;
        try {
            POST post = method.getAnnotation(POST.class);
            if (post == null) {
                throw new IllegalArgumentException("@POST is required");
            }
            // Kept as written and resolved against the base URL on every request.
            path = post.value();
            formEncoded = method.isAnnotationPresent(FormUrlEncoded.class);
            Annotation[][] annotations = method.getParameterAnnotations();
            parameterKinds = new Class<?>[annotations.length];
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    // If one parameter carries both annotations, the later one in declaration
                    // order wins.
                    if (annotation instanceof FieldMap || annotation instanceof HeaderMap) {
                        parameterKinds[i] = annotation.annotationType();
                    }
                }
                // Every parameter must carry one of the two annotations, since there is no kind
                // for a plain value.
                if (parameterKinds[i] == null) {
                    throw new IllegalArgumentException(
                            "No @FieldMap or @HeaderMap on parameter #" + (i + 1));
                }
                // @HeaderMap works with or without @FormUrlEncoded.
                if (parameterKinds[i] == FieldMap.class && !formEncoded) {
                    throw new IllegalArgumentException("@FieldMap needs @FormUrlEncoded");
                }
            }
            // The wrapper is chosen first because its responseType decides the converter. For
            // example, ApiCall<Foo> gives Foo, and then the converter for Foo is looked up.
            callWrapper = (CallWrapper<Object, ?>) client.callWrapper(method.getGenericReturnType());
            responseConverter = client.responseConverter(callWrapper.responseType());
        } catch (IllegalArgumentException e) {
            // Every IllegalArgumentException is rewrapped, including RestClient's lookup failures,
            // so each message ends with something like " for method Foo.bar".
            throw new IllegalArgumentException(e.getMessage() + " for method "
                    + method.getDeclaringClass().getSimpleName() + "." + method.getName(), e);
        }
    }

    /**
     * The value the service method returns for these arguments. Nothing is sent until the
     * returned call is enqueued.
     */
    public Object invoke(Object[] args) {
        // A new HttpCall per invocation, so each call can be enqueued and cancelled on its own.
        return callWrapper.adapt(new HttpCall<>(this, args));
    }

    /**
     * An unsent OkHttp call for these arguments. Throws for a null map or a null key or value.
     */
    okhttp3.Call newCall(Object[] args) {
        return client.httpClient.newCall(request(args));
    }

    @SuppressWarnings("unchecked")
    private Request request(Object[] args) {
        Request.Builder request = new Request.Builder()
                .url(new ServerUrl.Builder().parse(client.baseUrl, path).build().httpUrl);
        // Built even without @FormUrlEncoded, in which case it is simply not used.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < args.length; i++) {
            // The message counts from 1, so a null first argument gives "Map argument #1 was
            // null".
            if (args[i] == null) {
                throw new IllegalArgumentException("Map argument #" + (i + 1) + " was null");
            }
            // Cast unchecked, so a map with other value types fails here with ClassCastException,
            // which HttpCall.enqueue also reports through onFailure.
            for (Map.Entry<String, String> entry : ((Map<String, String>) args[i]).entrySet()) {
                if (parameterKinds[i] == FieldMap.class) {
                    form.add(entry.getKey(), entry.getValue());
                } else {
                    // addHeader keeps duplicates, so if two header maps share a name, both values
                    // are sent.
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        // Without @FormUrlEncoded the POST still carries an empty body, because OkHttp requires a
        // body for POST.
        RequestBody body = formEncoded ? form.build() : RequestBody.create(null, new byte[0]);
        return request.post(body).build();
    }

    /**
     * The body of response converted to the method's result type. No content (204, 205) gives
     * null; so does a non-2xx body that does not convert, while a 2xx one throws.
     */
    Object parse(Response response) throws IOException {
        // try-with-resources closes the body on every path, including the 204 and 205 return and a
        // failed conversion.
        try (ResponseBody body = response.body()) {
            if (response.code() == 204 || response.code() == 205) {
                return null;
            }
            try {
                return responseConverter.convert(body);
            } catch (IOException | RuntimeException e) {
                // For example, a 500 with a body that fails to convert yields a null body with
                // code 500, while a 200 that fails goes to onFailure.
                if (response.isSuccessful()) {
                    throw e;
                }
                return null;
            }
        }
    }
}

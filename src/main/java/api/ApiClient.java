/*
 * Builds the one client object through which the app reaches its server API, by assembling a
 * Retrofit-style RestClient by hand and wrapping it in a dynamic proxy that implements SportsApi.
 * The constructor runs in this order: it decrypts and parses the base URL, then assembles the
 * converter and call-wrapper factory lists, then checks that SportsApi and its superinterfaces are
 * non-generic interfaces, then loads methods up front if eager validation is on, and finally
 * creates the proxy. Callers are meant to go through getInstance, which builds the client lazily
 * and then keeps returning the same object.
 */
package api;

import com.google.gson.Gson;

import app.network.auth.AppConfig;
import app.network.auth.CryptoUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import gsonconverter.GsonConverterProvider;

import httpclient.ServerUrl;

import restclient.CallWrapper;
import restclient.DefaultConverterFactory;
import restclient.ExecutorCallWrapperFactory;
import restclient.PlatformCallWrapperFactory;
import restclient.PlatformConverterFactory;
import restclient.RestClient;
import restclient.RuntimePlatform;
import restclient.ServiceInvocationHandler;

public final class ApiClient {
    /**
     * Holds the lazily built shared client; it stays null until getInstance first completes a
     * construction.
     */
    public static ApiClient instance;

    /**
     * Dynamic proxy whose every method call is routed to a ServiceInvocationHandler built around
     * the RestClient.
     */
    public SportsApi api;

    public ApiClient() {
        final RuntimePlatform platform = RuntimePlatform.CURRENT;
        ArrayList converters = new ArrayList();
        ArrayList adapters = new ArrayList();
        // The base URL is stored encrypted in preferences under "serverApiBaseUrl" and is
        // decrypted with the combined key from AppConfig; if decrypt returns null, the next line
        // throws a NullPointerException.
        String baseUrl =
                CryptoUtil.decrypt(
                        AppConfig.prefs.getString("serverApiBaseUrl", ""),
                        AppConfig.getCombinedKey()
                );
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        ServerUrl serverUrl;
        ServerUrl.Builder builder = new ServerUrl.Builder();
        builder.parse(null, baseUrl);
        serverUrl = builder.build();
        List<String> pathSegments = serverUrl.pathSegments;
        // Accepts the URL only when its last parsed path segment is the empty string; otherwise it
        // throws with the parsed URL in the message, and an empty segment list would make get(-1)
        // throw IndexOutOfBoundsException.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + serverUrl);
        } else {
            converters.add(new GsonConverterProvider(new Gson()));
            OkHttpClient httpClient = new OkHttpClient();
            Executor callbackExecutor = platform.callbackExecutor();
            // The call-wrapper factories come in this order: any caller adapters (none here), then
            // the platform factory when Java 8 is supported, then the executor-backed factory that
            // uses the platform callback executor.
            ArrayList callWrapperFactories = new ArrayList(adapters);
            ExecutorCallWrapperFactory executorFactory = new ExecutorCallWrapperFactory(callbackExecutor);
            boolean supportsJava8 = platform.supportsJava8;
            List<CallWrapper.Factory> defaultCallWrapperFactories;
            if (supportsJava8) {
                defaultCallWrapperFactories =
                        Arrays.asList(PlatformCallWrapperFactory.INSTANCE, executorFactory);
            } else {
                defaultCallWrapperFactories =
                        Collections.singletonList(executorFactory);
            }

            callWrapperFactories.addAll(defaultCallWrapperFactories);
            // The capacity counts the default factory, the caller converters and the optional
            // platform factory; for example, with the single Gson converter on a Java 8 platform
            // it is 1 + 1 + 1 = 3, giving the order DefaultConverterFactory, Gson,
            // PlatformConverterFactory.
            ArrayList converterFactories =
                    new ArrayList(1 + converters.size() + (supportsJava8 ? 1 : 0));
            converterFactories.add(new DefaultConverterFactory());
            converterFactories.addAll(converters);
            List platformConverterFactories =
                    supportsJava8 ? Collections.singletonList(PlatformConverterFactory.INSTANCE) : Collections.emptyList();
            converterFactories.addAll(platformConverterFactories);
            // Both factory lists are wrapped as unmodifiable before they are handed to the
            // RestClient.
            RestClient restClient =
                    new RestClient(
                            httpClient,
                            serverUrl,
                            Collections.unmodifiableList(converterFactories),
                            Collections.unmodifiableList(callWrapperFactories),
                            callbackExecutor
                    );
            Class<SportsApi> serviceType = SportsApi.class;
            if (!serviceType.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else {
                // Breadth-first walk over SportsApi and every interface it extends, checking each
                // one in turn; as declared, SportsApi extends nothing, so the loop runs once.
                ArrayDeque queue = new ArrayDeque(1);
                queue.add(serviceType);

                while (!queue.isEmpty()) {
                    Class current = (Class) queue.removeFirst();
                    // Generic interfaces are rejected, and when the offender is a superinterface,
                    // the message also names SportsApi.
                    if (current.getTypeParameters().length != 0) {
                        StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                        message.append(current.getName());
                        if (current != serviceType) {
                            message.append(" which is an interface of ");
                            message.append(serviceType.getName());
                        }

                        throw new IllegalArgumentException(message.toString());
                    }

                    Collections.addAll(queue, current.getInterfaces());
                }

                // With eager validation on, each declared method that is neither static nor a
                // default method is passed to loadMethod during construction; default methods are
                // only recognised as such on platforms that report Java 8 support.
                if (restClient.eagerValidation) {
                    RuntimePlatform currentPlatform = RuntimePlatform.CURRENT;
                    Method[] methods = serviceType.getDeclaredMethods();

                    for (Method method : methods) {
                        boolean isDefaultMethod = currentPlatform.supportsJava8 && method.isDefault();
                        if (!isDefaultMethod && !Modifier.isStatic(method.getModifiers())) {
                            restClient.loadMethod(method);
                        }
                    }
                }

                this.api = (SportsApi) Proxy.newProxyInstance(
                        serviceType.getClassLoader(),
                        new Class[]{ serviceType },
                        new ServiceInvocationHandler(restClient)
                );
            }
        }
    }

    /**
     * Synchronized lazy initialisation: the first call constructs the client, and later calls
     * return that object; if the constructor throws, instance stays null and the next call tries
     * again.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}

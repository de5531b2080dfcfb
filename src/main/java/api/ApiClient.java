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

import gsonconverter.GsonConverterProvider;

import httpclient.ServerUrl;
import httpclient.WebClient;

import restclient.CallWrapper;
import restclient.DefaultConverterFactory;
import restclient.ExecutorCallWrapperFactory;
import restclient.PlatformCallWrapperFactory;
import restclient.PlatformConverterFactory;
import restclient.RestClient;
import restclient.RuntimePlatform;
import restclient.ServiceInvocationHandler;

/**
 * Lazily created holder of a SportsApi proxy. Building it reads the encrypted base URL from
 * preferences, so AppConfig.prefs must be set up before first use.
 */
public final class ApiClient {
    /**
     * Assigned only inside the synchronized getInstance. Reading the field directly before that
     * returns null.
     */
    public static ApiClient instance;

    public SportsApi api;

    public ApiClient() {
        final RuntimePlatform options = RuntimePlatform.CURRENT;
        ArrayList converters = new ArrayList();
        ArrayList adapters = new ArrayList();
        String baseUrl =
                CryptoUtil.decrypt(
                        AppConfig.prefs.getString("serverApiBaseUrl", ""),
                        AppConfig.getCombinedKey()
                );
        // A null decrypt result fails here with a clear message, not later during parsing.
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        ServerUrl retrofit_local;
        ServerUrl.Builder builder = new ServerUrl.Builder();
        builder.parse(null, baseUrl);
        retrofit_local = builder.build();
        List<String> pathSegments = retrofit_local.pathSegments;
        // The last path segment is empty only when the URL ends in "/". For example, path /api/
        // passes and /api throws, so a relative path such as "leagues" nests under /api/ instead
        // of replacing it.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + retrofit_local);
        } else {
            Gson gson_local = new Gson();
            converters.add(new GsonConverterProvider(gson_local));
            WebClient callAdapterFactory_local = new WebClient();
            Executor callbackExecutor_local = options.callbackExecutor();
            // The empty adapters list goes first, and the default factories are appended after it.
            ArrayList callAdapterFactories_local = new ArrayList(adapters);
            ExecutorCallWrapperFactory executorCallAdapterFactory_local = new ExecutorCallWrapperFactory(callbackExecutor_local);
            boolean conditionResult_local = options.supportsJava8;
            List<CallWrapper.Factory> defaultCallAdapterFactories_local;
            // With supportsJava8, PlatformCallWrapperFactory comes before the executor-based
            // factory.
            if (conditionResult_local) {
                defaultCallAdapterFactories_local =
                        Arrays.asList(PlatformCallWrapperFactory.INSTANCE, executorCallAdapterFactory_local);
            } else {
                defaultCallAdapterFactories_local =
                        Collections.singletonList(executorCallAdapterFactory_local);
            }

            callAdapterFactories_local.addAll(defaultCallAdapterFactories_local);
            ArrayList converterFactories_local =
                    new ArrayList(1 + converters.size() + (conditionResult_local ? 1 : 0));
            converterFactories_local.add(new DefaultConverterFactory());
            converterFactories_local.addAll(converters);
            List optionalConverterFactories_local =
                    conditionResult_local ? Collections.singletonList(PlatformConverterFactory.INSTANCE) : Collections.emptyList();
            converterFactories_local.addAll(optionalConverterFactories_local);
            // Both factory lists are wrapped unmodifiable, so they cannot be changed through these
            // references.
            RestClient service_local =
                    new RestClient(
                            callAdapterFactory_local,
                            retrofit_local,
                            Collections.unmodifiableList(converterFactories_local),
                            Collections.unmodifiableList(callAdapterFactories_local),
                            callbackExecutor_local
                    );
            Class<SportsApi> serviceType_local = SportsApi.class;
            // Proxy.newProxyInstance accepts only interfaces. This check fails earlier with a
            // clearer message.
            if (!serviceType_local.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else {
                // A breadth-first walk over SportsApi and all its superinterfaces. The message
                // names SportsApi when the offending type is one of its parents.
                ArrayDeque queue_local = new ArrayDeque(1);
                queue_local.add(serviceType_local);

                while (!queue_local.isEmpty()) {
                    Class current_local = (Class) queue_local.removeFirst();
                    if (current_local.getTypeParameters().length != 0) {
                        StringBuilder sb_local = new StringBuilder("Type parameters are unsupported on ");
                        sb_local.append(current_local.getName());
                        if (current_local != serviceType_local) {
                            sb_local.append(" which is an interface of ");
                            sb_local.append(serviceType_local.getName());
                        }

                        throw new IllegalArgumentException(sb_local.toString());
                    }

                    Collections.addAll(queue_local, current_local.getInterfaces());
                }

                // With eagerValidation, loadMethod runs for each abstract method now, so its
                // failures surface during construction.
                if (service_local.eagerValidation) {
                    RuntimePlatform platform_local = RuntimePlatform.CURRENT;
                    Method[] methods_local = serviceType_local.getDeclaredMethods();

                    for (Method method_local : methods_local) {
                        boolean isDefaultMethod_local = platform_local.supportsJava8 && method_local.isDefault();
                        // Default and static methods have bodies and are skipped. Defaults are
                        // detected only when supportsJava8 is set.
                        if (!isDefaultMethod_local && !Modifier.isStatic(method_local.getModifiers())) {
                            service_local.loadMethod(method_local);
                        }
                    }
                }

                // Every call on the proxy goes to ServiceInvocationHandler, which holds the
                // RestClient built above.
                Object proxyInstance_local =
                        Proxy.newProxyInstance(
                                serviceType_local.getClassLoader(),
                                new Class[]{ serviceType_local },
                                new ServiceInvocationHandler(service_local)
                        );
                this.api = (SportsApi) proxyInstance_local;
            }
        }
    }

    /**
     * Synchronized, so concurrent first calls build one client. If the constructor throws,
     * instance stays null and the next call retries.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}

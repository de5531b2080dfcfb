/*
 * Routes every call on a service proxy. Object's own methods are answered here, and each service
 * method goes through RestClient's cached ServiceMethod.
 */
package restclient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers every call on a service proxy: Object's own methods run on this handler, each service
 * method is read once by the RestClient and turned into its call.
 */
public final class ServiceInvocationHandler implements InvocationHandler {

    private final RestClient client;

    public ServiceInvocationHandler(RestClient client) {
        this.client = client;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            // Methods such as toString and hashCode run on this handler itself and never reach
            // loadMethod.
            return method.invoke(this, args);
        }
        // A method with no arguments arrives with args null, and the empty array keeps
        // ServiceMethod's loop over args from failing.
        return client.loadMethod(method).invoke(args != null ? args : new Object[0]);
    }
}

/*
 * Describes how a service method's declared return type is produced from an ApiCall. A Factory
 * recognises a return type and yields a wrapper. The wrapper's responseType decides which body
 * converter is needed, and adapt wraps each new call in the declared type.
 */
package restclient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import app.network.api.ApiCall;

/**
 * Turns the HTTP call behind a service method into the type the method returns. responseType is
 * the type the body is parsed to, e.g. APIResultCodeMessage<AppDetailsModel> for a method that
 * returns ApiCall<APIResultCodeMessage<AppDetailsModel>>.
 */
public interface CallWrapper<R, T> {

    Type responseType();

    /**
     * Called once per invocation with a fresh, unsent call, so nothing is sent until the result
     * enqueues it.
     */
    T adapt(ApiCall<R> call);

    /**
     * get returns null when this factory does not handle the return type.
     */
    abstract class Factory {

        /**
         * RestClient asks each factory in order and keeps the first non-null wrapper.
         */
        public abstract CallWrapper<?, ?> get(Type returnType);

        /**
         * The type argument of returnType when its raw type is rawType, else null. Foo<? extends
         * Bar> gives Bar.
         */
        protected static Type typeArgument(Type returnType, Class<?> rawType) {
            if (!(returnType instanceof ParameterizedType)) {
                // A bare rawType with no type argument is an error, since no body type could be
                // chosen. Any other non-parameterized type simply belongs to another factory.
                if (returnType == rawType) {
                    throw new IllegalArgumentException(
                            rawType.getSimpleName() + " return type must be parameterized");
                }
                return null;
            }
            ParameterizedType type = (ParameterizedType) returnType;
            // The raw type must match exactly, so a subtype of rawType also gives null.
            if (type.getRawType() != rawType) {
                return null;
            }
            // Only the first type argument is read.
            Type argument = type.getActualTypeArguments()[0];
            return argument instanceof WildcardType
                    ? ((WildcardType) argument).getUpperBounds()[0] : argument;
        }
    }
}

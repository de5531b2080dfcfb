/*
 * Carries one error message string, fixed at construction, to EventBus subscribers.
 */
package utils;

/**
 * Posted on EventBus by CategoryActivity with DatabaseErrorEvent, with the same message.
 */
public class ErrorEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}

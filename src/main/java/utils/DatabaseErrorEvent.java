/*
 * Carries the database's error text in one final field set at construction.
 */
package utils;

/**
 * Posted on EventBus by CategoryActivity when the app details cannot be read, with the database's
 * message.
 */
public class DatabaseErrorEvent {
    public final String message;

    public DatabaseErrorEvent(String message) {
        this.message = message;
    }
}

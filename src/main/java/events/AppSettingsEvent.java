package events;

/**
 * Posted on EventBus when new app settings have been stored in k_2.b.
 */
public class AppSettingsEvent {
}

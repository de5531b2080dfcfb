package events;

/**
 * Posted on EventBus when new app settings have been stored in AppSettingsHolder.appSettings.
 */
public class AppSettingsEvent {
}

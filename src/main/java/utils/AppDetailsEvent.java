/*
 * Wraps one AppDetails value for an EventBus post; the public final field is set once by the
 * constructor and read directly by subscribers.
 */
package utils;

import com.symelia.sonyten.tensports.model.AppDetails;

/**
 * Posted on EventBus by CategoryActivity when it has applied new app details (the ad lists
 * already taken out); EventsActivity shows its dialogs again for them.
 */
public class AppDetailsEvent {
    public final AppDetails appDetails;

    public AppDetailsEvent(AppDetails appDetails) {
        this.appDetails = appDetails;
    }
}

/*
 * An immutable carrier whose model is fixed at construction; it may be null, since nothing checks
 * it.
 */
package events;

import com.symelia.sonyten.tensports.model.appdetail.AppDetailsModel;

/**
 * Posted on EventBus when new app details have been saved; subscribers read appDetails.
 */
public class AppDetailsEvent {
    public final AppDetailsModel appDetails;

    public AppDetailsEvent(AppDetailsModel appDetails) {
        this.appDetails = appDetails;
    }
}

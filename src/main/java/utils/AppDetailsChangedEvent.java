/*
 * Carries changed app details across EventBus from CategoryActivity to SubCategoryActivity.
 */
package utils;

import com.symelia.sonyten.tensports.model.AppDetails;

/**
 * Posted on EventBus by CategoryActivity with AppDetailsEvent; SubCategoryActivity shows its
 * dialogs again for these details.
 */
public class AppDetailsChangedEvent {
    /**
     * Final and set only in the constructor.
     */
    public final AppDetails appDetails;

    public AppDetailsChangedEvent(AppDetails appDetails) {
        this.appDetails = appDetails;
    }
}

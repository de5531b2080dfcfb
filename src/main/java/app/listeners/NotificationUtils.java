package app.listeners;

import android.app.NotificationChannelGroup;
import android.app.RemoteAction;

/**
 * These are thin static wrappers over framework methods. Callers must make sure the running API
 * level provides them.
 */
public final class NotificationUtils {

    /**
     * Retrieve the description for this channel group provided by the app.
     * @return Description for this channel group, or null if no description has been set.
     */
    public static String getChannelGroupDescription(NotificationChannelGroup channelGroup) {
        return channelGroup.getDescription();
    }

    /**
     * Set whether the action's icon shall be shown.
     * <p>If {@code false}, the action should be shown without an icon, e.g. as a menu item.</p>
     */
    public static void setActionShowIcon(RemoteAction remoteAction, boolean shouldShowIcon) {
        remoteAction.setShouldShowIcon(shouldShowIcon);
    }
}

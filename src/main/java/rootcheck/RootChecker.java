/*
 * Checks for signs of a rooted device. isAnyPresent scans a list supplied by the caller, testing
 * each entry as a file path or an installed package. hasCommand looks for a named binary in each
 * su location.
 */
package rootcheck;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

import app.util.RootConstants;

/**
 * Root checks over the RootConstants lists: an entry starting with "/" is a file that must not
 * exist, any other entry is the package name of an app that must not be installed.
 */
public final class RootChecker {

    public final Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    /**
     * Stops at the first hit, and an empty list gives false.
     */
    public boolean isAnyPresent(ArrayList<String> entries) {
        PackageManager packageManager = context.getPackageManager();
        for (String entry : entries) {
            // The leading slash is the only test of an entry's kind, so a relative path is taken
            // as a package name.
            if (entry.startsWith("/")) {
                if (new File(entry).exists()) {
                    return true;
                }
            } else {
                try {
                    // Flag 0 asks for no extra data, because only whether the lookup throws
                    // matters.
                    packageManager.getPackageInfo(entry, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
            }
        }
        return false;
    }

    /** True when a binary of that name stands in one of the su locations. */
    public static boolean hasCommand(String name) {
        for (String path : RootConstants.getSuPaths()) {
            // The File(parent, child) constructor joins the two parts, so a path need not end in a
            // slash.
            if (new File(path, name).exists()) {
                return true;
            }
        }
        return false;
    }
}

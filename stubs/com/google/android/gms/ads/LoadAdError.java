// Stand-in for the AdMob SDK class of the same name: the AdMob SDK with this API is not served here, and ad services are not rebuilt.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

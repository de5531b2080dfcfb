// Stand-in for the StartApp SDK class of the same name: the StartApp SDK is not served here, and ad services are not rebuilt.
package com.startapp.sdk.adsbase;

public abstract class Ad {
}

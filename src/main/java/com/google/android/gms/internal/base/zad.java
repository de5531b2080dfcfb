/*
 * One API feature named CLIENT_TELEMETRY, plus an array holding only it.
 */
package com.google.android.gms.internal.base;

import features.ApiFeature;

public final class zad {
    public static final ApiFeature zaa = new ApiFeature("CLIENT_TELEMETRY");
    public static final ApiFeature[] zab = {zad.zaa};
}

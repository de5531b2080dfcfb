/*
 * Static helpers: an info-level log call and the lookup pieces for envelopes A and G. It follows
 * the AppSettingsHolder layout, with 1-based offset tables and id-keyed string pieces that fall
 * back to an empty string.
 */
package app.util;

import android.util.Log;

/**
 * Release logging and the key pieces of envelopes A (generatedEnvelope) and G (cachedEnvelopeG).
 */
public final class AppUtils {

    /**
     * Public mutable statics shared across the app; they are null until some caller assigns them.
     */
    public static String generatedEnvelope;
    public static String cachedEnvelopeG;

    /**
     * Always logs at INFO through android.util.Log, whatever the build type.
     */
    public static void logReleaseInfo(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * The values are identical to the G tables and to the tables in AppSettingsHolder and
     * RootConstants.
     */
    private static final int[] START_OFFSETS = {12, 19, 17, 7, 6, 7, 6, 14, 17, 6, 8, 20, 21, 9, 16, 13, 15, 11, 14, 19};
    private static final int[] END_OFFSETS = {12, 11, 9, 13, 10, 8, 10, 9, 8, 14, 8, 7, 20, 8, 13, 11, 6, 10, 22, 12};

    /**
     * 1-based, so startOffset(3) reads element 2 (17); index 0 throws.
     */
    public static int startOffset(int index) {
        return START_OFFSETS[index - 1];
    }

    public static int endOffset(int index) {
        return END_OFFSETS[index - 1];
    }

    /**
     * A separate copy of the same twenty values, read only by the G accessors.
     */
    private static final int[] START_OFFSETS_G = {12, 19, 17, 7, 6, 7, 6, 14, 17, 6, 8, 20, 21, 9, 16, 13, 15, 11, 14, 19};
    private static final int[] END_OFFSETS_G = {12, 11, 9, 13, 10, 8, 10, 9, 8, 14, 8, 7, 20, 8, 13, 11, 6, 10, 22, 12};

    public static int startOffsetG(int index) {
        return START_OFFSETS_G[index - 1];
    }

    public static int endOffsetG(int index) {
        return END_OFFSETS_G[index - 1];
    }

    /**
     * An unknown id yields an empty string. The eight values equal AppSettingsHolder.blobPart5.
     */
    public static String blobPart9(int id) {
        switch (id) {
            case 4911: return "mBZx610YdKbJXcb4V0rxbeOCERh0up5tlqWAIml3gpKIieXVig";
            case 4943: return "6eIIr6ZNfVdCeYplb6LjG7mxfSL7pajSa3jFaLVGEbVUdJ7CVB";
            case 4590: return "4gcUHa13dIRNIJKpJBAwXlChNUXwMsv4dnp1lvsfGIGLPSgK9n";
            case 3198: return "XEf4bJCbDsHclIt6G2cg3Irz6mx1VfHMkyGa3jCnHPBa8imkEl";
            case 4944: return "Ye17yWtT4km46c5Ta4q9mTq5NfXLErigd8rKtPihiXLiBjPZ0t";
            case 4955: return "hMi6qkZQ2hkZojA6aEyzJjHE9QTK78z2MIV0913C5SsByyI7No";
            case 4967: return "ZoCs8nU3K7DF2Eknln57CoCnoOSRGexZKyjWgOL0k3BgJg66XG";
            case 4981: return "Dv6F123G5S8PFqUW95CUIbrbLrGwn9pue5zEIBvSVOnQavr0jG";
            default: return "";
        }
    }

    /**
     * Same ids and fallback as blobPart9. The values equal AppSettingsHolder.blobPart11.
     */
    public static String blobPart14(int id) {
        switch (id) {
            case 4911: return "vndhmQWHqeKTnGpt7r1hpsHk0S7lQHbQOBpIILUo0E2IANhIt4";
            case 4943: return "6BoXoAuhZwHdLnfbmjrCdRwJ5zVIYllx8T2unS8YKiVSjZl2Pc";
            case 4590: return "iMh6WjaYziiJqNebYIpFPXxYg7adobiDufR4k365tw16KvkmGQ";
            case 3198: return "fIdwwQySAk5Qd2jkPXiad7UmVJ1TB7nIynqHfEo0De4Lbvd6O6";
            case 4944: return "ldl8rn4cyOC5trl03Yv3bCxDbNNvyN1uBqa1GAX3G4WkTsTMMA";
            case 4955: return "DqI3OtHw3YAVAUJPxJTRTCrv6VdjNpQ6VfPVcLXfFtoQDHrFWe";
            case 4967: return "fLnBwPlKwLH3BgXh1XYsIYMNmp3ugHkxr9SSAo33Y1eQUM2z5k";
            case 4981: return "TyTXHiLARCP0Qo6nhjKl52LSLpSSVKtcU5FJ9XTQdkNvxpVnp0";
            default: return "";
        }
    }
}

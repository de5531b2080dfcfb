/*
 * Constant lists for root checks, plus the offset tables and id-keyed pieces of envelope E. The
 * package and path arrays are public and read directly. The su directories are reachable only
 * through getSuPaths, which hands out a copy. The envelope helpers keep the same contract as their
 * counterparts elsewhere: a 1-based index for offsets, and an empty string for an unknown id.
 */
package app.util;

/**
 * Lists for the root checks (root and cloaking app packages, su locations, system mount points
 * that must not be writable) and the key pieces of envelope E.
 */
public final class RootConstants {

    /**
     * Package names compared against installed apps; matching is by exact string, so a renamed
     * package is not listed.
     */
    public static final String[] rootAppPackages = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root", "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global", "com.alephzain.framaroot"};

    /**
     * Full file or directory paths, each naming one item to test for existence rather than a
     * folder to search.
     */
    public static final String[] rootPaths = {
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/etc/init.d/99SuperSUDaemon",
            "/system/xbin/daemonsu", "/system/bin/.ext/.su", "/data/adb/magisk", "/sbin/.magisk"};

    /**
     * Packages of apps that hide root; they are kept apart from rootAppPackages so a check can
     * treat hiding tools separately.
     */
    public static final String[] rootCloakingPackages = {
            "com.devadvance.rootcloak", "com.devadvance.rootcloakplus", "de.robv.android.xposed.installer",
            "com.saurik.substrate", "com.zachspong.temprootremovejb", "com.amphoras.hidemyroot",
            "com.amphoras.hidemyrootadfree", "com.formyhm.hiderootPremium", "com.formyhm.hideroot"};

    /**
     * Mount points expected to be read-only; a check would flag any of these mounted read-write.
     */
    public static final String[] readOnlyMountPoints = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"};

    /**
     * Every entry ends in "/", so a caller appends a binary name directly. For example,
     * "/system/xbin/" plus "su" gives "/system/xbin/su".
     */
    private static final String[] SU_PATHS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
            "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
            "/system/xbin/", "/cache/", "/data/", "/dev/"};

    /**
     * Public mutable static for envelope E text; null until assigned.
     */
    public static String cachedEnvelope;

    /**
     * Returns a copy, so a caller that edits the array cannot change the list other callers see.
     */
    public static String[] getSuPaths() {
        return SU_PATHS.clone();
    }

    /**
     * Same twenty values as the other envelope tables; read only through the accessors below.
     */
    private static final int[] START_OFFSETS = {12, 19, 17, 7, 6, 7, 6, 14, 17, 6, 8, 20, 21, 9, 16, 13, 15, 11, 14, 19};
    private static final int[] END_OFFSETS = {12, 11, 9, 13, 10, 8, 10, 9, 8, 14, 8, 7, 20, 8, 13, 11, 6, 10, 22, 12};

    /**
     * 1-based: startOffset(20) returns 19, while 0 or 21 throws ArrayIndexOutOfBoundsException.
     */
    public static int startOffset(int index) {
        return START_OFFSETS[index - 1];
    }

    /**
     * endOffset(19) reads element 18, which is 22.
     */
    public static int endOffset(int index) {
        return END_OFFSETS[index - 1];
    }

    /**
     * Unknown ids return an empty string. The values equal AppSettingsHolder.blobPart5 and
     * AppUtils.blobPart9.
     */
    public static String blobPart2(int id) {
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
     * Values equal AppSettingsHolder.blobPart11 and AppUtils.blobPart14; same fallback.
     */
    public static String blobPart6(int id) {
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

    /**
     * Values equal AppSettingsHolder.blobPart18; same fallback.
     */
    public static String blobPart12(int id) {
        switch (id) {
            case 4911: return "LUPMDpXhPACqWNs4psoAtZD0Xx9pKT9tX9HNWzcJedTC4Yf4KL";
            case 4943: return "i1W48TciIX413voZJWs86QwqCSd4URyYrRuis8pXdnUTR2EUHh";
            case 4590: return "4MjHwSzg7gCwSPmmE6DhhNrjDaO70d29xpG6seHsT2AyoHq3M0";
            case 3198: return "fOWBlnxldMHhV4f3yPkNpOhHYBwChRQBLnFmkZvhC2ZA2LVKv6";
            case 4944: return "kzSA0hoh1osQKgf0FK6dRHnH0GbTuFwedxMOFaA2kyzMD2fh23";
            case 4955: return "f4TEwMQQPW9mlks83XHImPYZD94DEPZaNagJ8v7zjFJ7eN6Cni";
            case 4967: return "reaeNONfLYiMgm9qh36F0wyVeGoUrZRBX6F5bL1UtCf1t4ijrR";
            case 4981: return "SJBvf09FrVPcLSJIyybISBpoXtfRFjrmqUbnUns5mn0G391xwt";
            default: return "";
        }
    }

    /**
     * The only piece set here whose values are not repeated in the other helper classes; unknown
     * ids still give an empty string.
     */
    public static String blobPart19(int id) {
        switch (id) {
            case 4911: return "R0EKwtsxSnzbGIrIcHtAVUOvE401HslxOkGAGjpLMPxcSL8Aaa";
            case 4943: return "gaoL4enRhuN2kr4RXxZuCTO2UsNObGLQIqNEtfJ0tkLvM7MDTN";
            case 4590: return "oTECXpPH4sWAuK0pb1RYqnvDpMGdGgOtl04cqDu7LRKGBIq3mj";
            case 3198: return "RoaHByW6PK8WSQswROoSjHmp50Eb9QJc0FkwcDk6IPXR7n1ST0";
            case 4944: return "VowDSvbLRPla4MsczzUOCcMSBGK3uQGKwFvAgF8BT6TPiedmL5";
            case 4955: return "jG8XwXXtBJr2XvmFyR67l4en8jKCNaiAhIx0JGx31ThOfIqttg";
            case 4967: return "0wZTBcw7iM8gweO5yZaKlJyOFUnDis7xrXvtofhdkFULmbIjco";
            case 4981: return "UegI3lmmD3V3NcJi2B5Ak5muJKGeu3fc26DoE2GVcWUpb8MS3C";
            default: return "";
        }
    }
}

/*
 * Builds secret strings and signed API tokens, and reads settings that are stored encrypted in
 * shared preferences. Eight envelope builders each cut twenty fragments from the middle of blob
 * strings and rewrite them. Each caches the joined text in a static field of another class, then
 * Base64-decodes it, drops spaces and keeps every third character. Four of them (A, B, F, H) hash
 * that sample with SHA-256, and four (C, D, E, G) cap it at 64 characters. getCombinedKey splices
 * the A and B digests into the key that decrypts the stored app details, user IP and ad lists. The
 * two refresh methods sign the stream key, user IP, a validity window, key material and a random
 * string, then save the token through the static editor.
 */
package app.network.auth;

import app.envelope.EnvelopeParts;
import app.text.Base64Helper;
import app.text.StringReplacer;
import app.util.AppConstants;
import app.util.AppSettingsHolder;
import app.util.AppUtils;
import app.util.CodeTables;
import app.util.RootConstants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symelia.sonyten.tensports.activities.SplashActivity;
import com.symelia.sonyten.tensports.model.appdetail.AdmobAds;
import com.symelia.sonyten.tensports.model.appdetail.AppDetailsModel;
import com.symelia.sonyten.tensports.model.appdetail.SponsorAds;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

/**
 * A final class with only static members, so every caller shares one set of preferences, flags and
 * caches. None of that state is guarded by locks.
 */
public final class AppConfig {

    /**
     * Nothing in this class assigns this field. Every getter below reads from it, so it must be
     * set before the first getter call, or that call throws a NullPointerException.
     */
    public static SharedPreferences prefs;
    /**
     * The editor used by both refresh methods to store the token. Like prefs, it must be assigned
     * before either refresh method runs.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Checked by ensureInitialized together with AppSettingsHolder.appSettings. Process exit in
     * restartToSplash resets it to false along with every other static field.
     */
    public static boolean initialized;
    public static int itemTapCount;

    /**
     * The empty string means "not yet built". getCombinedKey fills it once and returns the same
     * value afterwards.
     */
    public static String cachedKey = "";

    /**
     * One shared SecureRandom that draws every character of randomString, so each signed token
     * gets a fresh random part.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    // Joins twenty encoded fragments, keeps every third character of the result and hashes it
    public static String buildEnvelopeA() {
        // Only the joined encoded text is cached in AppUtils.generatedEnvelope. The Base64 decode,
        // space removal, sampling and hashing below run again on every call, even when this block
        // is skipped.
        if (AppUtils.generatedEnvelope == null) {
            // Every one of the twenty blob calls in this method gets the same selector argument.
            // The blob part number (1 to 20) matches the offset index and the rewrite index used
            // on that fragment.
            String blobdKey = AppConstants.blobPart1(4911);
            // Integer division rounds down for odd lengths: a 101-character blob gives centre 50,
            // and a 100-character blob also gives 50.
            int centerd = blobdKey.length() / 2;
            // The fragment spans startOffset characters left of the centre and endOffset
            // characters right of it. With centre 50, start 3 and end 4 it is substring(47, 54),
            // which is seven characters. If either offset reaches past the blob's ends,
            // String.substring throws StringIndexOutOfBoundsException.
            String keyRawd = blobdKey.substring((centerd - AppUtils.startOffset(1)), centerd + AppUtils.endOffset(1));

            // rewriteTypeB is given the fragment together with its position, so the same fragment
            // text at a different index can be rewritten differently.
            String localStringd = CodeTables.rewriteTypeB(keyRawd, 1);
            String typeBIRAWKEY = localStringd;

            // The blob sources rotate among AppConstants, RootConstants, CodeTables,
            // AppSettingsHolder, AppUtils and EnvelopeParts. The same class serves the same part
            // number in all eight builders.
            String blobiKey = RootConstants.blobPart2(4911);
            int centeri = blobiKey.length() / 2;
            String keyRawi = blobiKey.substring((centeri - AppUtils.startOffset(2)), centeri + AppUtils.endOffset(2));

            String localStringi = CodeTables.rewriteTypeB(keyRawi, 2);
            String typeBI = localStringi;

            String blobeKey = AppConstants.blobPart3(4911);
            int centere = blobeKey.length() / 2;
            String keyRawe = blobeKey.substring((centere - AppUtils.startOffset(3)), centere + AppUtils.endOffset(3));

            String localStringe = CodeTables.rewriteTypeB(keyRawe, 3);
            String typeBE = localStringe;

            String blobaKey = CodeTables.blobPart4(4911);
            int centera = blobaKey.length() / 2;
            String keyRawa = blobaKey.substring((centera - AppUtils.startOffset(4)), centera + AppUtils.endOffset(4));

            String localStringa = CodeTables.rewriteTypeB(keyRawa, 4);
            String typeBA = localStringa;

            String blobcKey = AppSettingsHolder.blobPart5(4911);
            int centerc = blobcKey.length() / 2;
            String keyRawc = blobcKey.substring((centerc - AppUtils.startOffset(5)), centerc + AppUtils.endOffset(5));

            String localStringc = CodeTables.rewriteTypeB(keyRawc, 5);
            String typeBC = localStringc;

            String blobjKey = RootConstants.blobPart6(4911);
            int centerj = blobjKey.length() / 2;
            String keyRawj = blobjKey.substring((centerj - AppUtils.startOffset(6)), centerj + AppUtils.endOffset(6));

            String localStringj = CodeTables.rewriteTypeB(keyRawj, 6);
            String typeBJ = localStringj;

            String blobfKey = AppConstants.blobPart7(4911);
            int centerf = blobfKey.length() / 2;
            String keyRawf = blobfKey.substring((centerf - AppUtils.startOffset(7)), centerf + AppUtils.endOffset(7));

            String localStringf = CodeTables.rewriteTypeB(keyRawf, 7);
            String typeBF = localStringf;

            String blobbKey = CodeTables.blobPart8(4911);
            int centerb = blobbKey.length() / 2;
            String keyRawb = blobbKey.substring((centerb - AppUtils.startOffset(8)), centerb + AppUtils.endOffset(8));

            String localStringb = CodeTables.rewriteTypeB(keyRawb, 8);
            String typeBB = localStringb;

            String blob9Key = AppUtils.blobPart9(4911);
            int center9 = blob9Key.length() / 2;
            String keyRaw9 = blob9Key.substring((center9 - AppUtils.startOffset(9)), center9 + AppUtils.endOffset(9));

            String local9String = CodeTables.rewriteTypeB(keyRaw9, 9);
            String type9B = local9String;

            String blob1Key = EnvelopeParts.blobPart10(4911);
            int center1 = blob1Key.length() / 2;
            String keyRaw1 = blob1Key.substring((center1 - AppUtils.startOffset(10)), center1 + AppUtils.endOffset(10));

            String local1String = CodeTables.rewriteTypeB(keyRaw1, 10);

            String typeB1B = local1String;
            String bloglKey = AppSettingsHolder.blobPart11(4911);
            int centerL = bloglKey.length() / 2;
            String keyRawL = bloglKey.substring((centerL - AppUtils.startOffset(11)), centerL + AppUtils.endOffset(11));

            String localStringL = CodeTables.rewriteTypeB(keyRawL, 11);
            String typeBL = localStringL;

            String blobkKey = RootConstants.blobPart12(4911);
            int centerk = blobkKey.length() / 2;
            String keyRawk = blobkKey.substring((centerk - AppUtils.startOffset(12)), centerk + AppUtils.endOffset(12));

            String localStringk = CodeTables.rewriteTypeB(keyRawk, 12);

            String typeBK = localStringk;
            String blobhKey = AppConstants.blobPart13(4911);
            int centerh = blobhKey.length() / 2;
            String keyRawh = blobhKey.substring((centerh - AppUtils.startOffset(13)), centerh + AppUtils.endOffset(13));

            String localStringh = CodeTables.rewriteTypeB(keyRawh, 13);

            String typeBH = localStringh;
            String blob8Key = AppUtils.blobPart14(4911);
            int center8 = blob8Key.length() / 2;
            String keyRaw8 = blob8Key.substring((center8 - AppUtils.startOffset(14)), center8 + AppUtils.endOffset(14));

            String local8String = CodeTables.rewriteTypeB(keyRaw8, 14);

            String type8B = local8String;
            String blob2Key = EnvelopeParts.blobPart15(4911);
            int center2 = blob2Key.length() / 2;
            String keyRaw2 = blob2Key.substring((center2 - AppUtils.startOffset(15)), center2 + AppUtils.endOffset(15));

            String local2String = CodeTables.rewriteTypeB(keyRaw2, 15);

            String typeB2B = local2String;
            String blob6Key = CodeTables.blobPart16(4911);
            int center6 = blob6Key.length() / 2;
            String keyRaw6 = blob6Key.substring((center6 - AppUtils.startOffset(16)), center6 + AppUtils.endOffset(16));

            String local6String = CodeTables.rewriteTypeB(keyRaw6, 16);
            String type6B = local6String;

            String blob3Key = EnvelopeParts.blobPart17(4911);
            int center3 = blob3Key.length() / 2;
            String keyRaw3 = blob3Key.substring((center3 - AppUtils.startOffset(17)), center3 + AppUtils.endOffset(17));

            String local3String = CodeTables.rewriteTypeB(keyRaw3, 17);

            String type3B = local3String;
            String blob7Key = AppSettingsHolder.blobPart18(4911);
            int center7 = blob7Key.length() / 2;
            String keyRaw7 = blob7Key.substring((center7 - AppUtils.startOffset(18)), center7 + AppUtils.endOffset(18));

            String local7String = CodeTables.rewriteTypeB(keyRaw7, 18);

            String type7B = local7String;
            String bloblKey = RootConstants.blobPart19(4911);
            int centerlL = bloblKey.length() / 2;
            String keyRawlL = bloblKey.substring((centerlL - AppUtils.startOffset(19)), centerlL + AppUtils.endOffset(19));

            String localStringlL = CodeTables.rewriteTypeB(keyRawlL, 19);

            String typeBLL = localStringlL;
            String blobgKey = AppConstants.blobPart20(4911);
            int centerg = blobgKey.length() / 2;
            String keyRawg = blobgKey.substring((centerg - AppUtils.startOffset(20)), centerg + AppUtils.endOffset(20));

            String localStringg = CodeTables.rewriteTypeB(keyRawg, 20);

            String typeBG = localStringg;
            // The join order is part 1 through part 20, however the locals happen to be named.
            // Changing the order changes the decoded text and so every derived key.
            AppUtils.generatedEnvelope = typeBIRAWKEY
                    + typeBI
                    + typeBE
                    + typeBA
                    + typeBC
                    + typeBJ
                    + typeBF
                    + typeBB
                    + type9B
                    + typeB1B
                    + typeBL
                    + typeBK
                    + typeBH
                    + type8B
                    + typeB2B
                    + type6B
                    + type3B
                    + type7B
                    + typeBLL
                    + typeBG;
        }
        // The cached encoded text is decoded through Base64Helper and turned into a String with
        // toString before sampling.
        String rawEnvelope = Base64Helper.decodeBase64(AppUtils.generatedEnvelope).toString();
        // Spaces are removed before sampling, so the every-third positions are counted in the text
        // without spaces. A space left in would shift every later sampled character.
        rawEnvelope = StringReplacer.replaceAll(rawEnvelope, " ", "");

        String finalEnvelope = "";
        // Keeps characters at indexes 0, 3, 6 and so on. "abcdefgh" yields "adg", and the sample
        // length is the raw length divided by three, rounded up.
        for (int i3 = 0; i3 < rawEnvelope.length(); i3 += 3) {
            finalEnvelope = finalEnvelope + String.valueOf(rawEnvelope.charAt(i3));
        }

        try {
            // On success the sample is replaced by a 64-character lowercase hex digest.
            // getCombinedKey relies on this length when it cuts characters 23 to 40.
            finalEnvelope = sha256Hex(finalEnvelope);

        } catch (NoSuchAlgorithmException e) {
            // If either hashing exception occurs, finalEnvelope still holds the unhashed sample,
            // and that sample is what the method returns.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        // Callers get either the digest or, after a caught exception, the sample. Both come from
        // the same cached encoded text, so repeated calls in one process give the same result.
        return finalEnvelope;
    }

    /**
     * Same pipeline as buildEnvelopeA, hashed to 64 hex characters. It differs in its cache field
     * (EnvelopeParts.cachedEnvelope), its selector argument, its offset lookups from EnvelopeParts
     * and its use of rewriteTypeD. getCombinedKey takes its characters 8 to 25.
     */
    public static String buildEnvelopeB() {
        // A null EnvelopeParts.cachedEnvelope triggers the twenty-fragment build. After that the
        // field keeps its value for the life of the process.
        if (EnvelopeParts.cachedEnvelope == null) {
            String blobdKey = AppConstants.blobPart1(4943);
            int centerd = blobdKey.length() / 2;
            // The offsets come from EnvelopeParts, not AppUtils, so the same blob part is cut at a
            // different window than in buildEnvelopeA.
            String keyRawd = blobdKey.substring((centerd - EnvelopeParts.startOffset(1)), centerd + EnvelopeParts.endOffset(1));

            // rewriteTypeD is used for all twenty fragments of this variant. Mixing rewrite kinds
            // inside one build would give a different joined string.
            String localStringd = CodeTables.rewriteTypeD(keyRawd, 1);
            String typeDIRAWKEY = localStringd;

            String blobiKey = RootConstants.blobPart2(4943);
            int centeri = blobiKey.length() / 2;
            String keyRawi = blobiKey.substring((centeri - EnvelopeParts.startOffset(2)), centeri + EnvelopeParts.endOffset(2));

            String localStringi = CodeTables.rewriteTypeD(keyRawi, 2);
            String typeDI = localStringi;

            String blobeKey = AppConstants.blobPart3(4943);
            int centere = blobeKey.length() / 2;
            String keyRawe = blobeKey.substring((centere - EnvelopeParts.startOffset(3)), centere + EnvelopeParts.endOffset(3));

            String localStringe = CodeTables.rewriteTypeD(keyRawe, 3);
            String typeDE = localStringe;

            String blobaKey = CodeTables.blobPart4(4943);
            int centera = blobaKey.length() / 2;
            String keyRawa = blobaKey.substring((centera - EnvelopeParts.startOffset(4)), centera + EnvelopeParts.endOffset(4));

            String localStringa = CodeTables.rewriteTypeD(keyRawa, 4);
            String typeDA = localStringa;

            String blobcKey = AppSettingsHolder.blobPart5(4943);
            int centerc = blobcKey.length() / 2;
            String keyRawc = blobcKey.substring((centerc - EnvelopeParts.startOffset(5)), centerc + EnvelopeParts.endOffset(5));

            String localStringc = CodeTables.rewriteTypeD(keyRawc, 5);
            String typeDC = localStringc;

            String blobjKey = RootConstants.blobPart6(4943);
            int centerj = blobjKey.length() / 2;
            String keyRawj = blobjKey.substring((centerj - EnvelopeParts.startOffset(6)), centerj + EnvelopeParts.endOffset(6));

            String localStringj = CodeTables.rewriteTypeD(keyRawj, 6);
            String typeDJ = localStringj;

            String blobfKey = AppConstants.blobPart7(4943);
            int centerf = blobfKey.length() / 2;
            String keyRawf = blobfKey.substring((centerf - EnvelopeParts.startOffset(7)), centerf + EnvelopeParts.endOffset(7));

            String localStringf = CodeTables.rewriteTypeD(keyRawf, 7);
            String typeDF = localStringf;

            String blobbKey = CodeTables.blobPart8(4943);
            int centerb = blobbKey.length() / 2;
            String keyRawb = blobbKey.substring((centerb - EnvelopeParts.startOffset(8)), centerb + EnvelopeParts.endOffset(8));

            String localStringb = CodeTables.rewriteTypeD(keyRawb, 8);
            String typeDB = localStringb;

            String blob9Key = AppUtils.blobPart9(4943);
            int center9 = blob9Key.length() / 2;
            String keyRaw9 = blob9Key.substring((center9 - EnvelopeParts.startOffset(9)), center9 + EnvelopeParts.endOffset(9));

            String local9String = CodeTables.rewriteTypeD(keyRaw9, 9);
            String type9D = local9String;

            String blob1Key = EnvelopeParts.blobPart10(4943);
            int center1 = blob1Key.length() / 2;
            String keyRaw1 = blob1Key.substring((center1 - EnvelopeParts.startOffset(10)), center1 + EnvelopeParts.endOffset(10));

            String local1String = CodeTables.rewriteTypeD(keyRaw1, 10);
            String type1D = local1String;

            String bloglKey = AppSettingsHolder.blobPart11(4943);
            int centerL = bloglKey.length() / 2;
            String keyRawL = bloglKey.substring((centerL - EnvelopeParts.startOffset(11)), centerL + EnvelopeParts.endOffset(11));

            String localStringL = CodeTables.rewriteTypeD(keyRawL, 11);
            String typeDL = localStringL;

            String blobkKey = RootConstants.blobPart12(4943);
            int centerk = blobkKey.length() / 2;
            String keyRawk = blobkKey.substring((centerk - EnvelopeParts.startOffset(12)), centerk + EnvelopeParts.endOffset(12));
            String localStringk = CodeTables.rewriteTypeD(keyRawk, 12);
            String typeDK = localStringk;

            String blobhKey = AppConstants.blobPart13(4943);
            int centerh = blobhKey.length() / 2;
            String keyRawh = blobhKey.substring((centerh - EnvelopeParts.startOffset(13)), centerh + EnvelopeParts.endOffset(13));
            String localStringh = CodeTables.rewriteTypeD(keyRawh, 13);
            String typeDH = localStringh;

            String blob8Key = AppUtils.blobPart14(4943);
            int center8 = blob8Key.length() / 2;
            String keyRaw8 = blob8Key.substring((center8 - EnvelopeParts.startOffset(14)), center8 + EnvelopeParts.endOffset(14));
            String local8String = CodeTables.rewriteTypeD(keyRaw8, 14);
            String type8D = local8String;

            String blob2Key = EnvelopeParts.blobPart15(4943);
            int center2 = blob2Key.length() / 2;
            String keyRaw2 = blob2Key.substring((center2 - EnvelopeParts.startOffset(15)), center2 + EnvelopeParts.endOffset(15));
            String local2String = CodeTables.rewriteTypeD(keyRaw2, 15);
            String type2D = local2String;

            String blob6Key = CodeTables.blobPart16(4943);
            int center6 = blob6Key.length() / 2;
            String keyRaw6 = blob6Key.substring((center6 - EnvelopeParts.startOffset(16)), center6 + EnvelopeParts.endOffset(16));
            String local6String = CodeTables.rewriteTypeD(keyRaw6, 16);
            String type6D = local6String;

            String blob3Key = EnvelopeParts.blobPart17(4943);
            int center3 = blob3Key.length() / 2;
            String keyRaw3 = blob3Key.substring((center3 - EnvelopeParts.startOffset(17)), center3 + EnvelopeParts.endOffset(17));
            String local3String = CodeTables.rewriteTypeD(keyRaw3, 17);
            String type3D = local3String;

            String blob7Key = AppSettingsHolder.blobPart18(4943);
            int center7 = blob7Key.length() / 2;
            String keyRaw7 = blob7Key.substring((center7 - EnvelopeParts.startOffset(18)), center7 + EnvelopeParts.endOffset(18));
            String local7String = CodeTables.rewriteTypeD(keyRaw7, 18);
            String type7D = local7String;

            String bloblKey = RootConstants.blobPart19(4943);
            int centerlL = bloblKey.length() / 2;
            String keyRawlL = bloblKey.substring((centerlL - EnvelopeParts.startOffset(19)), centerlL + EnvelopeParts.endOffset(19));
            String localStringlL = CodeTables.rewriteTypeD(keyRawlL, 19);
            String typeDLL = localStringlL;

            String blobgKey = AppConstants.blobPart20(4943);
            int centerg = blobgKey.length() / 2;
            String keyRawg = blobgKey.substring((centerg - EnvelopeParts.startOffset(20)), centerg + EnvelopeParts.endOffset(20));
            String localStringg = CodeTables.rewriteTypeD(keyRawg, 20);
            String typeDG = localStringg;

            // Same one-to-twenty part order as the other builders.
            EnvelopeParts.cachedEnvelope = typeDIRAWKEY
                    + typeDI
                    + typeDE
                    + typeDA
                    + typeDC
                    + typeDJ
                    + typeDF
                    + typeDB
                    + type9D
                    + type1D
                    + typeDL
                    + typeDK
                    + typeDH
                    + type8D
                    + type2D
                    + type6D
                    + type3D
                    + type7D
                    + typeDLL
                    + typeDG;
        }
        // Decoding, space removal, sampling and hashing run on every call, not only on the first.
        String rawEnvelope = Base64Helper.decodeBase64(EnvelopeParts.cachedEnvelope).toString();
        rawEnvelope = StringReplacer.replaceAll(rawEnvelope, " ", "");

        String finalEnvelope = "";
        // Samples every third character, with the same stride as the other seven builders.
        for (int i3 = 0; i3 < rawEnvelope.length(); i3 += 3) {
            finalEnvelope = finalEnvelope + String.valueOf(rawEnvelope.charAt(i3));
        }

        try {
            // After a successful hash the result is 64 characters long, which getCombinedKey needs
            // because it reads up to index 25.
            finalEnvelope = sha256Hex(finalEnvelope);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        // Returns the digest, or the unhashed sample if hashing threw.
        return finalEnvelope;
    }

    // Same assembly as above, but returns the first 64 kept characters unhashed
    public static String buildEnvelopeC() {
        // CodeTables.cachedEnvelope is the cache for this variant. It differs from A and B in its
        // blob selector, its offset lookups and its rewrite rule.
        if (CodeTables.cachedEnvelope == null) {
            // First of twenty fragments for variant C. Each blob part here receives the same
            // selector, and the offsets come from CodeTables.
            String blobdKey = AppConstants.blobPart1(4590);
            int centerd = blobdKey.length() / 2;
            // The window is centre minus startOffset up to, but not including, centre plus
            // endOffset.
            String keyRawd = blobdKey.substring((centerd - CodeTables.startOffset(1)), centerd + CodeTables.endOffset(1));

            // rewriteTypeA is the rule for every fragment of this variant.
            String localStringd = CodeTables.rewriteTypeA(keyRawd, 1);
            String typeAIRAWKEY = localStringd;

            String blobiKey = RootConstants.blobPart2(4590);
            int centeri = blobiKey.length() / 2;
            String keyRawi = blobiKey.substring((centeri - CodeTables.startOffset(2)), centeri + CodeTables.endOffset(2));

            String localStringi = CodeTables.rewriteTypeA(keyRawi, 2);
            String typeAI = localStringi;

            String blobeKey = AppConstants.blobPart3(4590);
            int centere = blobeKey.length() / 2;
            String keyRawe = blobeKey.substring((centere - CodeTables.startOffset(3)), centere + CodeTables.endOffset(3));

            String localStringe = CodeTables.rewriteTypeA(keyRawe, 3);
            String typeAE = localStringe;

            String blobaKey = CodeTables.blobPart4(4590);
            int centera = blobaKey.length() / 2;
            String keyRawa = blobaKey.substring((centera - CodeTables.startOffset(4)), centera + CodeTables.endOffset(4));

            String localStringa = CodeTables.rewriteTypeA(keyRawa, 4);
            String typeAA = localStringa;

            String blobcKey = AppSettingsHolder.blobPart5(4590);
            int centerc = blobcKey.length() / 2;
            String keyRawc = blobcKey.substring((centerc - CodeTables.startOffset(5)), centerc + CodeTables.endOffset(5));

            String localStringc = CodeTables.rewriteTypeA(keyRawc, 5);
            String typeAC = localStringc;

            String blobjKey = RootConstants.blobPart6(4590);
            int centerj = blobjKey.length() / 2;
            String keyRawj = blobjKey.substring((centerj - CodeTables.startOffset(6)), centerj + CodeTables.endOffset(6));

            String localStringj = CodeTables.rewriteTypeA(keyRawj, 6);
            String typeAJ = localStringj;

            String blobfKey = AppConstants.blobPart7(4590);
            int centerf = blobfKey.length() / 2;
            String keyRawf = blobfKey.substring((centerf - CodeTables.startOffset(7)), centerf + CodeTables.endOffset(7));

            String localStringf = CodeTables.rewriteTypeA(keyRawf, 7);
            String typeAF = localStringf;

            String blobbKey = CodeTables.blobPart8(4590);
            int centerb = blobbKey.length() / 2;
            String keyRawb = blobbKey.substring((centerb - CodeTables.startOffset(8)), centerb + CodeTables.endOffset(8));

            String localStringb = CodeTables.rewriteTypeA(keyRawb, 8);
            String typeAB = localStringb;

            String blob9Key = AppUtils.blobPart9(4590);
            int center9 = blob9Key.length() / 2;
            String keyRaw9 = blob9Key.substring((center9 - CodeTables.startOffset(9)), center9 + CodeTables.endOffset(9));

            String local9String = CodeTables.rewriteTypeA(keyRaw9, 9);
            String type9A = local9String;

            String blob1Key = EnvelopeParts.blobPart10(4590);
            int center1 = blob1Key.length() / 2;
            String keyRaw1 = blob1Key.substring((center1 - CodeTables.startOffset(10)), center1 + CodeTables.endOffset(10));

            String local1String = CodeTables.rewriteTypeA(keyRaw1, 10);
            String type1A = local1String;

            String bloglKey = AppSettingsHolder.blobPart11(4590);
            int centerL = bloglKey.length() / 2;
            String keyRawL = bloglKey.substring((centerL - CodeTables.startOffset(11)), centerL + CodeTables.endOffset(11));

            String localStringL = CodeTables.rewriteTypeA(keyRawL, 11);
            String typeAL = localStringL;

            String blobkKey = RootConstants.blobPart12(4590);
            int centerk = blobkKey.length() / 2;
            String keyRawk = blobkKey.substring((centerk - CodeTables.startOffset(12)), centerk + CodeTables.endOffset(12));

            String localStringk = CodeTables.rewriteTypeA(keyRawk, 12);
            String typeAK = localStringk;

            String blobhKey = AppConstants.blobPart13(4590);
            int centerh = blobhKey.length() / 2;
            String keyRawh = blobhKey.substring((centerh - CodeTables.startOffset(13)), centerh + CodeTables.endOffset(13));

            String localStringh = CodeTables.rewriteTypeA(keyRawh, 13);
            String typeAH = localStringh;

            String blob8Key = AppUtils.blobPart14(4590);
            int center8 = blob8Key.length() / 2;
            String keyRaw8 = blob8Key.substring((center8 - CodeTables.startOffset(14)), center8 + CodeTables.endOffset(14));
            String local8String = CodeTables.rewriteTypeA(keyRaw8, 14);
            String type8A = local8String;

            String blob2Key = EnvelopeParts.blobPart15(4590);
            int center2 = blob2Key.length() / 2;
            String keyRaw2 = blob2Key.substring((center2 - CodeTables.startOffset(15)), center2 + CodeTables.endOffset(15));
            String local2String = CodeTables.rewriteTypeA(keyRaw2, 15);
            String type2A = local2String;

            String blob6Key = CodeTables.blobPart16(4590);
            int center6 = blob6Key.length() / 2;
            String keyRaw6 = blob6Key.substring((center6 - CodeTables.startOffset(16)), center6 + CodeTables.endOffset(16));
            String local6String = CodeTables.rewriteTypeA(keyRaw6, 16);
            String type6A = local6String;

            String blob3Key = EnvelopeParts.blobPart17(4590);
            int center3 = blob3Key.length() / 2;
            String keyRaw3 = blob3Key.substring((center3 - CodeTables.startOffset(17)), center3 + CodeTables.endOffset(17));
            String local3String = CodeTables.rewriteTypeA(keyRaw3, 17);
            String type3A = local3String;

            String blob7Key = AppSettingsHolder.blobPart18(4590);
            int center7 = blob7Key.length() / 2;
            String keyRaw7 = blob7Key.substring((center7 - CodeTables.startOffset(18)), center7 + CodeTables.endOffset(18));
            String local7String = CodeTables.rewriteTypeA(keyRaw7, 18);
            String type7A = local7String;

            String bloblKey = RootConstants.blobPart19(4590);
            int centerlL = bloblKey.length() / 2;
            String keyRawlL = bloblKey.substring((centerlL - CodeTables.startOffset(19)), centerlL + CodeTables.endOffset(19));
            String localStringlL = CodeTables.rewriteTypeA(keyRawlL, 19);
            String typeALL = localStringlL;

            String blobgKey = AppConstants.blobPart20(4590);
            int centerg = blobgKey.length() / 2;
            String keyRawg = blobgKey.substring((centerg - CodeTables.startOffset(20)), centerg + CodeTables.endOffset(20));
            String localStringg = CodeTables.rewriteTypeA(keyRawg, 20);
            String typeAG = localStringg;

            // Stored in CodeTables.cachedEnvelope in part order 1 to 20, so later calls skip the
            // blob and substring work.
            CodeTables.cachedEnvelope = typeAIRAWKEY
                    + typeAI
                    + typeAE
                    + typeAA
                    + typeAC
                    + typeAJ
                    + typeAF
                    + typeAB
                    + type9A
                    + type1A
                    + typeAL
                    + typeAK
                    + typeAH
                    + type8A
                    + type2A
                    + type6A
                    + type3A
                    + type7A
                    + typeALL
                    + typeAG;
        }
        // Decoded through Base64Helper on every call.
        String rawEnvelope = Base64Helper.decodeBase64(CodeTables.cachedEnvelope).toString();
        // Spaces are stripped before the stride so that sampled positions stay aligned.
        rawEnvelope = StringReplacer.replaceAll(rawEnvelope, " ", "");

        String finalEnvelope = "";
        // Unlike the hashed builders, the result is the raw sample itself.
        for (int i3 = 0; i3 < rawEnvelope.length(); i3 += 3) {
            finalEnvelope = finalEnvelope + String.valueOf(rawEnvelope.charAt(i3));
            // Stops at the 64th kept character. A 300-character raw string has 100 candidates at
            // indexes 0 to 297, but only indexes 0 to 189 are read before this return.
            if (finalEnvelope.length() == 64) {
                return finalEnvelope;
            }
        }
        // Reached only when the raw text gives fewer than 64 samples. A 150-character raw string
        // returns 50 characters, so callers must not assume a length of 64 here.
        return finalEnvelope;
    }

    /**
     * Unhashed variant capped at 64 sampled characters, like buildEnvelopeC. It is cached in
     * AppSettingsHolder.cachedEnvelopeD and uses rewriteTypeC with the startOffsetD and endOffsetD
     * offsets.
     */
    public static String buildEnvelopeD() {
        if (AppSettingsHolder.cachedEnvelopeD == null) {
            // Variant D uses its own selector argument for all twenty blob parts.
            String blobdKey = AppConstants.blobPart1(3198);
            int centerd = blobdKey.length() / 2;
            // startOffsetD and endOffsetD from AppSettingsHolder size the window around the blob
            // centre. They must fit inside the blob or substring throws.
            String keyRawd = blobdKey.substring((centerd - AppSettingsHolder.startOffsetD(1)), centerd + AppSettingsHolder.endOffsetD(1));

            // rewriteTypeC with the part index is applied to each of the twenty fragments.
            String localStringd = CodeTables.rewriteTypeC(keyRawd, 1);
            String typeCIRAWKEY = localStringd;

            String blobiKey = RootConstants.blobPart2(3198);
            int centeri = blobiKey.length() / 2;
            String keyRawi = blobiKey.substring((centeri - AppSettingsHolder.startOffsetD(2)), centeri + AppSettingsHolder.endOffsetD(2));

            String localStringi = CodeTables.rewriteTypeC(keyRawi, 2);
            String typeCI = localStringi;

            String blobeKey = AppConstants.blobPart3(3198);
            int centere = blobeKey.length() / 2;
            String keyRawe = blobeKey.substring((centere - AppSettingsHolder.startOffsetD(3)), centere + AppSettingsHolder.endOffsetD(3));

            String localStringe = CodeTables.rewriteTypeC(keyRawe, 3);
            String typeCE = localStringe;

            String blobaKey = CodeTables.blobPart4(3198);
            int centera = blobaKey.length() / 2;
            String keyRawa = blobaKey.substring((centera - AppSettingsHolder.startOffsetD(4)), centera + AppSettingsHolder.endOffsetD(4));

            String localStringa = CodeTables.rewriteTypeC(keyRawa, 4);
            String typeCA = localStringa;

            String blobcKey = AppSettingsHolder.blobPart5(3198);
            int centerc = blobcKey.length() / 2;
            String keyRawc = blobcKey.substring((centerc - AppSettingsHolder.startOffsetD(5)), centerc + AppSettingsHolder.endOffsetD(5));

            String localStringc = CodeTables.rewriteTypeC(keyRawc, 5);
            String typeCC = localStringc;

            String blobjKey = RootConstants.blobPart6(3198);
            int centerj = blobjKey.length() / 2;
            String keyRawj = blobjKey.substring((centerj - AppSettingsHolder.startOffsetD(6)), centerj + AppSettingsHolder.endOffsetD(6));

            String localStringj = CodeTables.rewriteTypeC(keyRawj, 6);
            String typeCJ = localStringj;

            String blobfKey = AppConstants.blobPart7(3198);
            int centerf = blobfKey.length() / 2;
            String keyRawf = blobfKey.substring((centerf - AppSettingsHolder.startOffsetD(7)), centerf + AppSettingsHolder.endOffsetD(7));

            String localStringf = CodeTables.rewriteTypeC(keyRawf, 7);
            String typeCF = localStringf;

            String blobbKey = CodeTables.blobPart8(3198);
            int centerb = blobbKey.length() / 2;
            String keyRawb = blobbKey.substring((centerb - AppSettingsHolder.startOffsetD(8)), centerb + AppSettingsHolder.endOffsetD(8));

            String localStringb = CodeTables.rewriteTypeC(keyRawb, 8);
            String typeCB = localStringb;

            String blob9Key = AppUtils.blobPart9(3198);
            int center9 = blob9Key.length() / 2;
            String keyRaw9 = blob9Key.substring((center9 - AppSettingsHolder.startOffsetD(9)), center9 + AppSettingsHolder.endOffsetD(9));

            String local9String = CodeTables.rewriteTypeC(keyRaw9, 9);
            String type9C = local9String;

            String blob1Key = EnvelopeParts.blobPart10(3198);
            int center1 = blob1Key.length() / 2;
            String keyRaw1 = blob1Key.substring((center1 - AppSettingsHolder.startOffsetD(10)), center1 + AppSettingsHolder.endOffsetD(10));

            String local1String = CodeTables.rewriteTypeC(keyRaw1, 10);
            String type1C = local1String;

            String bloglKey = AppSettingsHolder.blobPart11(3198);
            int centerL = bloglKey.length() / 2;
            String keyRawL = bloglKey.substring((centerL - AppSettingsHolder.startOffsetD(11)), centerL + AppSettingsHolder.endOffsetD(11));

            String localStringL = CodeTables.rewriteTypeC(keyRawL, 11);
            String typeCL = localStringL;

            String blobkKey = RootConstants.blobPart12(3198);
            int centerk = blobkKey.length() / 2;
            String keyRawk = blobkKey.substring((centerk - AppSettingsHolder.startOffsetD(12)), centerk + AppSettingsHolder.endOffsetD(12));

            String localStringk = CodeTables.rewriteTypeC(keyRawk, 12);
            String typeCK = localStringk;

            String blobhKey = AppConstants.blobPart13(3198);
            int centerh = blobhKey.length() / 2;
            String keyRawh = blobhKey.substring((centerh - AppSettingsHolder.startOffsetD(13)), centerh + AppSettingsHolder.endOffsetD(13));

            String localStringh = CodeTables.rewriteTypeC(keyRawh, 13);
            String typeCH = localStringh;

            String blob8Key = AppUtils.blobPart14(3198);
            int center8 = blob8Key.length() / 2;
            String keyRaw8 = blob8Key.substring((center8 - AppSettingsHolder.startOffsetD(14)), center8 + AppSettingsHolder.endOffsetD(14));
            String local8String = CodeTables.rewriteTypeC(keyRaw8, 14);
            String type8C = local8String;

            String blob2Key = EnvelopeParts.blobPart15(3198);
            int center2 = blob2Key.length() / 2;
            String keyRaw2 = blob2Key.substring((center2 - AppSettingsHolder.startOffsetD(15)), center2 + AppSettingsHolder.endOffsetD(15));
            String local2String = CodeTables.rewriteTypeC(keyRaw2, 15);
            String type2C = local2String;

            String blob6Key = CodeTables.blobPart16(3198);
            int center6 = blob6Key.length() / 2;
            String keyRaw6 = blob6Key.substring((center6 - AppSettingsHolder.startOffsetD(16)), center6 + AppSettingsHolder.endOffsetD(16));
            String local6String = CodeTables.rewriteTypeC(keyRaw6, 16);
            String type6C = local6String;

            String blob3Key = EnvelopeParts.blobPart17(3198);
            int center3 = blob3Key.length() / 2;
            String keyRaw3 = blob3Key.substring((center3 - AppSettingsHolder.startOffsetD(17)), center3 + AppSettingsHolder.endOffsetD(17));
            String local3String = CodeTables.rewriteTypeC(keyRaw3, 17);
            String type3C = local3String;

            String blob7Key = AppSettingsHolder.blobPart18(3198);
            int center7 = blob7Key.length() / 2;
            String keyRaw7 = blob7Key.substring((center7 - AppSettingsHolder.startOffsetD(18)), center7 + AppSettingsHolder.endOffsetD(18));
            String local7String = CodeTables.rewriteTypeC(keyRaw7, 18);
            String type7C = local7String;

            String bloblKey = RootConstants.blobPart19(3198);
            int centerlL = bloblKey.length() / 2;
            String keyRawlL = bloblKey.substring((centerlL - AppSettingsHolder.startOffsetD(19)), centerlL + AppSettingsHolder.endOffsetD(19));
            String localStringlL = CodeTables.rewriteTypeC(keyRawlL, 19);
            String typeCLL = localStringlL;

            String blobgKey = AppConstants.blobPart20(3198);
            int centerg = blobgKey.length() / 2;
            String keyRawg = blobgKey.substring((centerg - AppSettingsHolder.startOffsetD(20)), centerg + AppSettingsHolder.endOffsetD(20));
            String localStringg = CodeTables.rewriteTypeC(keyRawg, 20);
            String typeCG = localStringg;

            // The joined text is cached in AppSettingsHolder.cachedEnvelopeD and reused on later
            // calls.
            AppSettingsHolder.cachedEnvelopeD = typeCIRAWKEY
                    + typeCI
                    + typeCE
                    + typeCA
                    + typeCC
                    + typeCJ
                    + typeCF
                    + typeCB
                    + type9C
                    + type1C
                    + typeCL
                    + typeCK
                    + typeCH
                    + type8C
                    + type2C
                    + type6C
                    + type3C
                    + type7C
                    + typeCLL
                    + typeCG;
        }
        // Even with the cache filled, the decode and sampling below run again on each call.
        String rawEnvelope = Base64Helper.decodeBase64(AppSettingsHolder.cachedEnvelopeD).toString();
        rawEnvelope = StringReplacer.replaceAll(rawEnvelope, " ", "");

        String finalEnvelope = "";
        // Same stride of three, applied after the spaces are removed.
        for (int i3 = 0; i3 < rawEnvelope.length(); i3 += 3) {
            finalEnvelope = finalEnvelope + String.valueOf(rawEnvelope.charAt(i3));
            // Caps the result at 64 characters, the same limit as buildEnvelopeC.
            if (finalEnvelope.length() == 64) {
                return finalEnvelope;
            }
        }
        // A raw string shorter than 190 characters cannot supply 64 samples, so the returned text
        // is shorter.
        return finalEnvelope;
    }

    /**
     * Unhashed variant capped at 64 sampled characters. It is cached in
     * RootConstants.cachedEnvelope, cuts fragments with the RootConstants offsets and rewrites
     * them with rewriteTypeF.
     */
    public static String buildEnvelopeE() {
        // The twenty-fragment build runs only while RootConstants.cachedEnvelope is null.
        if (RootConstants.cachedEnvelope == null) {
            // The selector argument here is shared by all twenty blob parts of this variant.
            String blobdKey = AppConstants.blobPart1(4944);
            int centerd = blobdKey.length() / 2;
            // RootConstants supplies both offsets. For a 60-character blob, centre 30, start 5 and
            // end 6 give substring(25, 36).
            String keyRawd = blobdKey.substring((centerd - RootConstants.startOffset(1)), centerd + RootConstants.endOffset(1));

            // rewriteTypeF receives each fragment with the index of its blob part.
            String localStringd = CodeTables.rewriteTypeF(keyRawd, 1);
            String typeRAWKEY = localStringd;

            String blobiKey = RootConstants.blobPart2(4944);
            int centeri = blobiKey.length() / 2;
            String keyRawi = blobiKey.substring((centeri - RootConstants.startOffset(2)), centeri + RootConstants.endOffset(2));

            String localStringi = CodeTables.rewriteTypeF(keyRawi, 2);
            String typeI = localStringi;

            String blobeKey = AppConstants.blobPart3(4944);
            int centere = blobeKey.length() / 2;
            String keyRawe = blobeKey.substring((centere - RootConstants.startOffset(3)), centere + RootConstants.endOffset(3));

            String localStringe = CodeTables.rewriteTypeF(keyRawe, 3);
            String typeE = localStringe;

            String blobaKey = CodeTables.blobPart4(4944);
            int centera = blobaKey.length() / 2;
            String keyRawa = blobaKey.substring((centera - RootConstants.startOffset(4)), centera + RootConstants.endOffset(4));

            String localStringa = CodeTables.rewriteTypeF(keyRawa, 4);
            String typeA = localStringa;

            String blobcKey = AppSettingsHolder.blobPart5(4944);
            int centerc = blobcKey.length() / 2;
            String keyRawc = blobcKey.substring((centerc - RootConstants.startOffset(5)), centerc + RootConstants.endOffset(5));

            String localStringc = CodeTables.rewriteTypeF(keyRawc, 5);
            String typeC = localStringc;

            String blobjKey = RootConstants.blobPart6(4944);
            int centerj = blobjKey.length() / 2;
            String keyRawj = blobjKey.substring((centerj - RootConstants.startOffset(6)), centerj + RootConstants.endOffset(6));

            String localStringj = CodeTables.rewriteTypeF(keyRawj, 6);
            String typeJ = localStringj;

            String blobfKey = AppConstants.blobPart7(4944);
            int centerf = blobfKey.length() / 2;
            String keyRawf = blobfKey.substring((centerf - RootConstants.startOffset(7)), centerf + RootConstants.endOffset(7));

            String localStringf = CodeTables.rewriteTypeF(keyRawf, 7);
            String typeF = localStringf;

            String blobbKey = CodeTables.blobPart8(4944);
            int centerb = blobbKey.length() / 2;
            String keyRawb = blobbKey.substring((centerb - RootConstants.startOffset(8)), centerb + RootConstants.endOffset(8));

            String localStringb = CodeTables.rewriteTypeF(keyRawb, 8);
            String typeB = localStringb;

            String blob9Key = AppUtils.blobPart9(4944);
            int center9 = blob9Key.length() / 2;
            String keyRaw9 = blob9Key.substring((center9 - RootConstants.startOffset(9)), center9 + RootConstants.endOffset(9));

            String local9sString = CodeTables.rewriteTypeF(keyRaw9, 9);
            String type9E = local9sString;

            String blob1Key = EnvelopeParts.blobPart10(4944);
            int center1 = blob1Key.length() / 2;
            String keyRaw1 = blob1Key.substring((center1 - RootConstants.startOffset(10)), center1 + RootConstants.endOffset(10));

            String local1String = CodeTables.rewriteTypeF(keyRaw1, 10);
            String type1E = local1String;

            String bloglKey = AppSettingsHolder.blobPart11(4944);
            int centerL = bloglKey.length() / 2;
            String keyRawL = bloglKey.substring((centerL - RootConstants.startOffset(11)), centerL + RootConstants.endOffset(11));

            String localStringL = CodeTables.rewriteTypeF(keyRawL, 11);
            String typeL = localStringL;

            String blobkKey = RootConstants.blobPart12(4944);
            int centerk = blobkKey.length() / 2;
            String keyRawk = blobkKey.substring((centerk - RootConstants.startOffset(12)), centerk + RootConstants.endOffset(12));

            String localStringk = CodeTables.rewriteTypeF(keyRawk, 12);
            String typeK = localStringk;

            String blobhKey = AppConstants.blobPart13(4944);
            int centerh = blobhKey.length() / 2;
            String keyRawh = blobhKey.substring((centerh - RootConstants.startOffset(13)), centerh + RootConstants.endOffset(13));

            String localStringh = CodeTables.rewriteTypeF(keyRawh, 13);
            String typeH = localStringh;

            String blob8Key = AppUtils.blobPart14(4944);
            int center8 = blob8Key.length() / 2;
            String keyRaw8 = blob8Key.substring((center8 - RootConstants.startOffset(14)), center8 + RootConstants.endOffset(14));
            String local8String = CodeTables.rewriteTypeF(keyRaw8, 14);
            // This local holds part 14 despite its name; the join below still places it
            // fourteenth.
            String typeD = local8String;

            String blob2Key = EnvelopeParts.blobPart15(4944);
            int center2 = blob2Key.length() / 2;
            String keyRaw2 = blob2Key.substring((center2 - RootConstants.startOffset(15)), center2 + RootConstants.endOffset(15));
            String local2String = CodeTables.rewriteTypeF(keyRaw2, 15);
            String type2F = local2String;

            String blob6Key = CodeTables.blobPart16(4944);
            int center6 = blob6Key.length() / 2;
            String keyRaw6 = blob6Key.substring((center6 - RootConstants.startOffset(16)), center6 + RootConstants.endOffset(16));
            String local6String = CodeTables.rewriteTypeF(keyRaw6, 16);
            String type6F = local6String;

            String blob3Key = EnvelopeParts.blobPart17(4944);
            int center3 = blob3Key.length() / 2;
            String keyRaw3 = blob3Key.substring((center3 - RootConstants.startOffset(17)), center3 + RootConstants.endOffset(17));
            String local3String = CodeTables.rewriteTypeF(keyRaw3, 17);
            String type3F = local3String;

            String blob7Key = AppSettingsHolder.blobPart18(4944);
            int center7 = blob7Key.length() / 2;
            String keyRaw7 = blob7Key.substring((center7 - RootConstants.startOffset(18)), center7 + RootConstants.endOffset(18));
            String local7String = CodeTables.rewriteTypeF(keyRaw7, 18);
            String type7F = local7String;

            String bloblKey = RootConstants.blobPart19(4944);
            int centerlL = bloblKey.length() / 2;
            String keyRawlL = bloblKey.substring((centerlL - RootConstants.startOffset(19)), centerlL + RootConstants.endOffset(19));
            String localStringlL = CodeTables.rewriteTypeF(keyRawlL, 19);
            String typeLL = localStringlL;

            String blobgKey = AppConstants.blobPart20(4944);
            int centerg = blobgKey.length() / 2;
            String keyRawg = blobgKey.substring((centerg - RootConstants.startOffset(20)), centerg + RootConstants.endOffset(20));
            String localStringg = CodeTables.rewriteTypeF(keyRawg, 20);
            String typeG = localStringg;

            // Joined in part order 1 to 20. The locals' letters do not reflect that order.
            RootConstants.cachedEnvelope = typeRAWKEY
                    + typeI
                    + typeE
                    + typeA
                    + typeC
                    + typeJ
                    + typeF
                    + typeB
                    + type9E
                    + type1E
                    + typeL
                    + typeK
                    + typeH
                    + typeD
                    + type2F
                    + type6F
                    + type3F
                    + type7F
                    + typeLL
                    + typeG;
        }
        // The cached encoded text is decoded on each call.
        String rawEnvelope = Base64Helper.decodeBase64(RootConstants.cachedEnvelope).toString();
        rawEnvelope = StringReplacer.replaceAll(rawEnvelope, " ", "");

        String finalEnvelope = "";
        // Every third character of the space-free text is kept.
        for (int i3 = 0; i3 < rawEnvelope.length(); i3 += 3) {
            finalEnvelope = finalEnvelope + String.valueOf(rawEnvelope.charAt(i3));
            // Stops once 64 characters are collected.
            if (finalEnvelope.length() == 64) {
                return finalEnvelope;
            }
        }
        // Shorter than 64 characters only when the raw text ran out first.
        return finalEnvelope;
    }

    /**
     * Hashed variant cached in AppSettingsHolder.cachedEnvelopeF, using rewriteTypeG with the
     * startOffsetF and endOffsetF offsets.
     * refreshSecureApiToken uses its 64-character hex digest as the key for the first auth key.
     */
    public static String buildEnvelopeF() {
        if (AppSettingsHolder.cachedEnvelopeF == null) {
            // Variant F's selector argument, shared by all twenty blob parts below.
            String blobdKey = AppConstants.blobPart1(4967);
            int centerd = blobdKey.length() / 2;
            // startOffsetF and endOffsetF from AppSettingsHolder size this variant's windows.
            String keyRawd = blobdKey.substring((centerd - AppSettingsHolder.startOffsetF(1)), centerd + AppSettingsHolder.endOffsetF(1));

            // rewriteTypeG is applied with the part index, as in the other builders.
            String localStringd = CodeTables.rewriteTypeG(keyRawd, 1);
            String typeGIRAWKEY = localStringd;

            String blobiKey = RootConstants.blobPart2(4967);
            int centeri = blobiKey.length() / 2;
            String keyRawi = blobiKey.substring((centeri - AppSettingsHolder.startOffsetF(2)), centeri + AppSettingsHolder.endOffsetF(2));

            String localStringi = CodeTables.rewriteTypeG(keyRawi, 2);
            String typeGI = localStringi;

            String blobeKey = AppConstants.blobPart3(4967);
            int centere = blobeKey.length() / 2;
            String keyRawe = blobeKey.substring((centere - AppSettingsHolder.startOffsetF(3)), centere + AppSettingsHolder.endOffsetF(3));

            String localStringe = CodeTables.rewriteTypeG(keyRawe, 3);
            String typeGE = localStringe;

            String blobaKey = CodeTables.blobPart4(4967);
            int centera = blobaKey.length() / 2;
            String keyRawa = blobaKey.substring((centera - AppSettingsHolder.startOffsetF(4)), centera + AppSettingsHolder.endOffsetF(4));

            String localStringa = CodeTables.rewriteTypeG(keyRawa, 4);
            String typeGA = localStringa;

            String blobcKey = AppSettingsHolder.blobPart5(4967);
            int centerc = blobcKey.length() / 2;
            String keyRawc = blobcKey.substring((centerc - AppSettingsHolder.startOffsetF(5)), centerc + AppSettingsHolder.endOffsetF(5));

            String localStringc = CodeTables.rewriteTypeG(keyRawc, 5);
            String typeGC = localStringc;

            String blobjKey = RootConstants.blobPart6(4967);
            int centerj = blobjKey.length() / 2;
            String keyRawj = blobjKey.substring((centerj - AppSettingsHolder.startOffsetF(6)), centerj + AppSettingsHolder.endOffsetF(6));

            String localStringj = CodeTables.rewriteTypeG(keyRawj, 6);
            String typeGJ = localStringj;

            String blobfKey = AppConstants.blobPart7(4967);
            int centerf = blobfKey.length() / 2;
            String keyRawf = blobfKey.substring((centerf - AppSettingsHolder.startOffsetF(7)), centerf + AppSettingsHolder.endOffsetF(7));

            String localStringf = CodeTables.rewriteTypeG(keyRawf, 7);
            String typeGF = localStringf;

            String blobbKey = CodeTables.blobPart8(4967);
            int centerb = blobbKey.length() / 2;
            String keyRawb = blobbKey.substring((centerb - AppSettingsHolder.startOffsetF(8)), centerb + AppSettingsHolder.endOffsetF(8));

            String localStringb = CodeTables.rewriteTypeG(keyRawb, 8);
            String typeGB = localStringb;

            String blob9Key = AppUtils.blobPart9(4967);
            int center9 = blob9Key.length() / 2;
            String keyRaw9 = blob9Key.substring((center9 - AppSettingsHolder.startOffsetF(9)), center9 + AppSettingsHolder.endOffsetF(9));

            String local9String = CodeTables.rewriteTypeG(keyRaw9, 9);
            String type9G = local9String;

            String blob1Key = EnvelopeParts.blobPart10(4967);
            int center1 = blob1Key.length() / 2;
            String keyRaw1 = blob1Key.substring((center1 - AppSettingsHolder.startOffsetF(10)), center1 + AppSettingsHolder.endOffsetF(10));

            String local1String = CodeTables.rewriteTypeG(keyRaw1, 10);
            String type1G = local1String;

            String bloglKey = AppSettingsHolder.blobPart11(4967);
            int centerL = bloglKey.length() / 2;
            String keyRawL = bloglKey.substring((centerL - AppSettingsHolder.startOffsetF(11)), centerL + AppSettingsHolder.endOffsetF(11));

            String localStringL = CodeTables.rewriteTypeG(keyRawL, 11);
            String typeGL = localStringL;

            String blobkKey = RootConstants.blobPart12(4967);
            int centerk = blobkKey.length() / 2;
            String keyRawk = blobkKey.substring((centerk - AppSettingsHolder.startOffsetF(12)), centerk + AppSettingsHolder.endOffsetF(12));

            String localStringk = CodeTables.rewriteTypeG(keyRawk, 12);
            String typeGK = localStringk;

            String blobhKey = AppConstants.blobPart13(4967);
            int centerh = blobhKey.length() / 2;
            String keyRawh = blobhKey.substring((centerh - AppSettingsHolder.startOffsetF(13)), centerh + AppSettingsHolder.endOffsetF(13));

            String localStringh = CodeTables.rewriteTypeG(keyRawh, 13);
            String typeGH = localStringh;

            String blob8Key = AppUtils.blobPart14(4967);
            int center8 = blob8Key.length() / 2;
            String keyRaw8 = blob8Key.substring((center8 - AppSettingsHolder.startOffsetF(14)), center8 + AppSettingsHolder.endOffsetF(14));
            String local8String = CodeTables.rewriteTypeG(keyRaw8, 14);
            String type8G = local8String;

            String blob2Key = EnvelopeParts.blobPart15(4967);
            int center2 = blob2Key.length() / 2;
            String keyRaw2 = blob2Key.substring((center2 - AppSettingsHolder.startOffsetF(15)), center2 + AppSettingsHolder.endOffsetF(15));
            String local2String = CodeTables.rewriteTypeG(keyRaw2, 15);
            String type2G = local2String;

            String blob6Key = CodeTables.blobPart16(4967);
            int center6 = blob6Key.length() / 2;
            String keyRaw6 = blob6Key.substring((center6 - AppSettingsHolder.startOffsetF(16)), center6 + AppSettingsHolder.endOffsetF(16));
            String local6String = CodeTables.rewriteTypeG(keyRaw6, 16);
            String type6G = local6String;

            String blob3Key = EnvelopeParts.blobPart17(4967);
            int center3 = blob3Key.length() / 2;
            String keyRaw3 = blob3Key.substring((center3 - AppSettingsHolder.startOffsetF(17)), center3 + AppSettingsHolder.endOffsetF(17));
            String local3String = CodeTables.rewriteTypeG(keyRaw3, 17);
            String type3G = local3String;

            String blob7Key = AppSettingsHolder.blobPart18(4967);
            int center7 = blob7Key.length() / 2;
            String keyRaw7 = blob7Key.substring((center7 - AppSettingsHolder.startOffsetF(18)), center7 + AppSettingsHolder.endOffsetF(18));
            String local7String = CodeTables.rewriteTypeG(keyRaw7, 18);
            String type7G = local7String;

            String bloblKey = RootConstants.blobPart19(4967);
            int centerlL = bloblKey.length() / 2;
            String keyRawlL = bloblKey.substring((centerlL - AppSettingsHolder.startOffsetF(19)), centerlL + AppSettingsHolder.endOffsetF(19));
            String localStringlL = CodeTables.rewriteTypeG(keyRawlL, 19);
            String typeGLL = localStringlL;

            String blobgKey = AppConstants.blobPart20(4967);
            int centerg = blobgKey.length() / 2;
            String keyRawg = blobgKey.substring((centerg - AppSettingsHolder.startOffsetF(20)), centerg + AppSettingsHolder.endOffsetF(20));
            String localStringg = CodeTables.rewriteTypeG(keyRawg, 20);
            String typeGG = localStringg;

            // Cached in AppSettingsHolder.cachedEnvelopeF in part order 1 to 20.
            AppSettingsHolder.cachedEnvelopeF = typeGIRAWKEY
                    + typeGI
                    + typeGE
                    + typeGA
                    + typeGC
                    + typeGJ
                    + typeGF
                    + typeGB
                    + type9G
                    + type1G
                    + typeGL
                    + typeGK
                    + typeGH
                    + type8G
                    + type2G
                    + type6G
                    + type3G
                    + type7G
                    + typeGLL
                    + typeGG;
        }
        // refreshSecureApiToken calls this method on every refresh, so this decode runs each time
        // a secure token is made.
        String rawEnvelope = Base64Helper.decodeBase64(AppSettingsHolder.cachedEnvelopeF).toString();
        rawEnvelope = StringReplacer.replaceAll(rawEnvelope, " ", "");

        String finalEnvelope = "";
        // The sample is built in full before hashing. Unlike the capped variants, there is no
        // 64-character stop.
        for (int i3 = 0; i3 < rawEnvelope.length(); i3 += 3) {
            finalEnvelope = finalEnvelope + String.valueOf(rawEnvelope.charAt(i3));
        }

        try {
            // The hex digest that comes out here is the key refreshSecureApiToken passes to
            // CryptoUtil.decrypt for the first auth key.
            finalEnvelope = sha256Hex(finalEnvelope);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        // If hashing threw, the unhashed sample is returned and then used as the decryption key.
        return finalEnvelope;
    }

    /**
     * Unhashed, 64-capped variant cached in AppUtils.cachedEnvelopeG, using rewriteTypeH with the
     * startOffsetG and endOffsetG lookups as its start and end offsets.
     */
    public static String buildEnvelopeG() {
        if (AppUtils.cachedEnvelopeG == null) {
            // Variant G's selector argument, shared by all twenty blob parts.
            String blobdKey = AppConstants.blobPart1(4955);
            int centerd = blobdKey.length() / 2;
            // AppUtils.startOffsetG and endOffsetG set the window, and it is centred the same way
            // as in the other builders.
            String keyRawd = blobdKey.substring((centerd - AppUtils.startOffsetG(1)), centerd + AppUtils.endOffsetG(1));

            // rewriteTypeH is this variant's rewrite rule.
            String localStringd = CodeTables.rewriteTypeH(keyRawd, 1);
            String typeHIRAWKEY = localStringd;

            String blobiKey = RootConstants.blobPart2(4955);
            int centeri = blobiKey.length() / 2;
            String keyRawi = blobiKey.substring((centeri - AppUtils.startOffsetG(2)), centeri + AppUtils.endOffsetG(2));

            String localStringi = CodeTables.rewriteTypeH(keyRawi, 2);
            String typeHI = localStringi;

            String blobeKey = AppConstants.blobPart3(4955);
            int centere = blobeKey.length() / 2;
            String keyRawe = blobeKey.substring((centere - AppUtils.startOffsetG(3)), centere + AppUtils.endOffsetG(3));

            String localStringe = CodeTables.rewriteTypeH(keyRawe, 3);
            String typeHE = localStringe;

            String blobaKey = CodeTables.blobPart4(4955);
            int centera = blobaKey.length() / 2;
            String keyRawa = blobaKey.substring((centera - AppUtils.startOffsetG(4)), centera + AppUtils.endOffsetG(4));

            String localStringa = CodeTables.rewriteTypeH(keyRawa, 4);
            String typeHA = localStringa;

            String blobcKey = AppSettingsHolder.blobPart5(4955);
            int centerc = blobcKey.length() / 2;
            String keyRawc = blobcKey.substring((centerc - AppUtils.startOffsetG(5)), centerc + AppUtils.endOffsetG(5));

            String localStringc = CodeTables.rewriteTypeH(keyRawc, 5);
            String typeHC = localStringc;

            String blobjKey = RootConstants.blobPart6(4955);
            int centerj = blobjKey.length() / 2;
            String keyRawj = blobjKey.substring((centerj - AppUtils.startOffsetG(6)), centerj + AppUtils.endOffsetG(6));

            String localStringj = CodeTables.rewriteTypeH(keyRawj, 6);
            String typeHJ = localStringj;

            String blobfKey = AppConstants.blobPart7(4955);
            int centerf = blobfKey.length() / 2;
            String keyRawf = blobfKey.substring((centerf - AppUtils.startOffsetG(7)), centerf + AppUtils.endOffsetG(7));

            String localStringf = CodeTables.rewriteTypeH(keyRawf, 7);
            String typeHF = localStringf;

            String blobbKey = CodeTables.blobPart8(4955);
            int centerb = blobbKey.length() / 2;
            String keyRawb = blobbKey.substring((centerb - AppUtils.startOffsetG(8)), centerb + AppUtils.endOffsetG(8));

            String localStringb = CodeTables.rewriteTypeH(keyRawb, 8);
            String typeHB = localStringb;

            String blob9Key = AppUtils.blobPart9(4955);
            int center9 = blob9Key.length() / 2;
            String keyRaw9 = blob9Key.substring((center9 - AppUtils.startOffsetG(9)), center9 + AppUtils.endOffsetG(9));

            String local9String = CodeTables.rewriteTypeH(keyRaw9, 9);
            String type9H = local9String;

            String blob1Key = EnvelopeParts.blobPart10(4955);
            int center1 = blob1Key.length() / 2;
            String keyRaw1 = blob1Key.substring((center1 - AppUtils.startOffsetG(10)), center1 + AppUtils.endOffsetG(10));

            String local1String = CodeTables.rewriteTypeH(keyRaw1, 10);
            String type1H = local1String;

            String bloglKey = AppSettingsHolder.blobPart11(4955);
            int centerL = bloglKey.length() / 2;
            String keyRawL = bloglKey.substring((centerL - AppUtils.startOffsetG(11)), centerL + AppUtils.endOffsetG(11));

            String localStringL = CodeTables.rewriteTypeH(keyRawL, 11);
            String typeHL = localStringL;

            String blobkKey = RootConstants.blobPart12(4955);
            int centerk = blobkKey.length() / 2;
            String keyRawk = blobkKey.substring((centerk - AppUtils.startOffsetG(12)), centerk + AppUtils.endOffsetG(12));

            String localStringk = CodeTables.rewriteTypeH(keyRawk, 12);
            String typeHK = localStringk;

            String blobhKey = AppConstants.blobPart13(4955);
            int centerh = blobhKey.length() / 2;
            String keyRawh = blobhKey.substring((centerh - AppUtils.startOffsetG(13)), centerh + AppUtils.endOffsetG(13));

            String localStringh = CodeTables.rewriteTypeH(keyRawh, 13);
            String typeHH = localStringh;

            String blob8Key = AppUtils.blobPart14(4955);
            int center8 = blob8Key.length() / 2;
            String keyRaw8 = blob8Key.substring((center8 - AppUtils.startOffsetG(14)), center8 + AppUtils.endOffsetG(14));
            String local8String = CodeTables.rewriteTypeH(keyRaw8, 14);
            String type8H = local8String;

            String blob2Key = EnvelopeParts.blobPart15(4955);
            int center2 = blob2Key.length() / 2;
            String keyRaw2 = blob2Key.substring((center2 - AppUtils.startOffsetG(15)), center2 + AppUtils.endOffsetG(15));
            String local2String = CodeTables.rewriteTypeH(keyRaw2, 15);
            String type2H = local2String;

            String blob6Key = CodeTables.blobPart16(4955);
            int center6 = blob6Key.length() / 2;
            String keyRaw6 = blob6Key.substring((center6 - AppUtils.startOffsetG(16)), center6 + AppUtils.endOffsetG(16));
            String local6String = CodeTables.rewriteTypeH(keyRaw6, 16);
            String type6H = local6String;

            String blob3Key = EnvelopeParts.blobPart17(4955);
            int center3 = blob3Key.length() / 2;
            String keyRaw3 = blob3Key.substring((center3 - AppUtils.startOffsetG(17)), center3 + AppUtils.endOffsetG(17));
            String local3String = CodeTables.rewriteTypeH(keyRaw3, 17);
            String type3H = local3String;

            String blob7Key = AppSettingsHolder.blobPart18(4955);
            int center7 = blob7Key.length() / 2;
            String keyRaw7 = blob7Key.substring((center7 - AppUtils.startOffsetG(18)), center7 + AppUtils.endOffsetG(18));
            String local7String = CodeTables.rewriteTypeH(keyRaw7, 18);
            String type7H = local7String;

            String bloblKey = RootConstants.blobPart19(4955);
            int centerlL = bloblKey.length() / 2;
            String keyRawlL = bloblKey.substring((centerlL - AppUtils.startOffsetG(19)), centerlL + AppUtils.endOffsetG(19));
            String localStringlL = CodeTables.rewriteTypeH(keyRawlL, 19);
            String typeHLL = localStringlL;

            String blobgKey = AppConstants.blobPart20(4955);
            int centerg = blobgKey.length() / 2;
            String keyRawg = blobgKey.substring((centerg - AppUtils.startOffsetG(20)), centerg + AppUtils.endOffsetG(20));
            String localStringg = CodeTables.rewriteTypeH(keyRawg, 20);
            String typeHG = localStringg;

            // Cached in AppUtils.cachedEnvelopeG, a different field from
            // AppUtils.generatedEnvelope, which buildEnvelopeA uses.
            AppUtils.cachedEnvelopeG = typeHIRAWKEY
                    + typeHI
                    + typeHE
                    + typeHA
                    + typeHC
                    + typeHJ
                    + typeHF
                    + typeHB
                    + type9H
                    + type1H
                    + typeHL
                    + typeHK
                    + typeHH
                    + type8H
                    + type2H
                    + type6H
                    + type3H
                    + type7H
                    + typeHLL
                    + typeHG;
        }
        // Decoded on every call, even when the build above was skipped.
        String rawEnvelope = Base64Helper.decodeBase64(AppUtils.cachedEnvelopeG).toString();
        rawEnvelope = StringReplacer.replaceAll(rawEnvelope, " ", "");

        String finalEnvelope = "";
        // Keeps indexes 0, 3, 6 and so on of the space-free text.
        for (int i3 = 0; i3 < rawEnvelope.length(); i3 += 3) {
            finalEnvelope = finalEnvelope + String.valueOf(rawEnvelope.charAt(i3));
            // Returns as soon as the sample reaches 64 characters.
            if (finalEnvelope.length() == 64) {
                return finalEnvelope;
            }
        }
        // A short raw string yields a sample shorter than 64.
        return finalEnvelope;
    }

    /**
     * Hashed variant cached in AppConstants.cachedEnvelope. It takes its offsets from AppConstants
     * and rewrites with rewriteTypeI. Its digest is the key refreshSecureApiToken uses to decrypt
     * the second auth key.
     */
    public static String buildEnvelopeH() {
        // A null cache field starts the build. Once the field is set, only the decode, sampling
        // and hashing below repeat.
        if (AppConstants.cachedEnvelope == null) {
            // Variant H's selector argument, shared by all twenty blob parts.
            String blobdKey = AppConstants.blobPart1(4981);
            int centerd = blobdKey.length() / 2;
            // AppConstants supplies both the first blob and the offset lookups for this variant.
            String keyRawd = blobdKey.substring((centerd - AppConstants.startOffset(1)), centerd + AppConstants.endOffset(1));

            // rewriteTypeI receives each fragment with its part index.
            String localStringd = CodeTables.rewriteTypeI(keyRawd, 1);
            String typeIIRAWKEY = localStringd;

            String blobiKey = RootConstants.blobPart2(4981);
            int centeri = blobiKey.length() / 2;
            String keyRawi = blobiKey.substring((centeri - AppConstants.startOffset(2)), centeri + AppConstants.endOffset(2));

            String localStringi = CodeTables.rewriteTypeI(keyRawi, 2);
            String typeII = localStringi;

            String blobeKey = AppConstants.blobPart3(4981);
            int centere = blobeKey.length() / 2;
            String keyRawe = blobeKey.substring((centere - AppConstants.startOffset(3)), centere + AppConstants.endOffset(3));

            String localStringe = CodeTables.rewriteTypeI(keyRawe, 3);
            String typeIE = localStringe;

            String blobaKey = CodeTables.blobPart4(4981);
            int centera = blobaKey.length() / 2;
            String keyRawa = blobaKey.substring((centera - AppConstants.startOffset(4)), centera + AppConstants.endOffset(4));

            String localStringa = CodeTables.rewriteTypeI(keyRawa, 4);
            String typeIA = localStringa;

            String blobcKey = AppSettingsHolder.blobPart5(4981);
            int centerc = blobcKey.length() / 2;
            String keyRawc = blobcKey.substring((centerc - AppConstants.startOffset(5)), centerc + AppConstants.endOffset(5));

            String localStringc = CodeTables.rewriteTypeI(keyRawc, 5);
            String typeIC = localStringc;

            String blobjKey = RootConstants.blobPart6(4981);
            int centerj = blobjKey.length() / 2;
            String keyRawj = blobjKey.substring((centerj - AppConstants.startOffset(6)), centerj + AppConstants.endOffset(6));

            String localStringj = CodeTables.rewriteTypeI(keyRawj, 6);
            String typeIJ = localStringj;

            String blobfKey = AppConstants.blobPart7(4981);
            int centerf = blobfKey.length() / 2;
            String keyRawf = blobfKey.substring((centerf - AppConstants.startOffset(7)), centerf + AppConstants.endOffset(7));

            String localStringf = CodeTables.rewriteTypeI(keyRawf, 7);
            String typeIF = localStringf;

            String blobbKey = CodeTables.blobPart8(4981);
            int centerb = blobbKey.length() / 2;
            String keyRawb = blobbKey.substring((centerb - AppConstants.startOffset(8)), centerb + AppConstants.endOffset(8));

            String localStringb = CodeTables.rewriteTypeI(keyRawb, 8);
            String typeIB = localStringb;

            String blob9Key = AppUtils.blobPart9(4981);
            int center9 = blob9Key.length() / 2;
            String keyRaw9 = blob9Key.substring((center9 - AppConstants.startOffset(9)), center9 + AppConstants.endOffset(9));

            String local9String = CodeTables.rewriteTypeI(keyRaw9, 9);
            String type9I = local9String;

            String blob1Key = EnvelopeParts.blobPart10(4981);
            int center1 = blob1Key.length() / 2;
            String keyRaw1 = blob1Key.substring((center1 - AppConstants.startOffset(10)), center1 + AppConstants.endOffset(10));

            String local1String = CodeTables.rewriteTypeI(keyRaw1, 10);
            String type1I = local1String;

            String bloglKey = AppSettingsHolder.blobPart11(4981);
            int centerL = bloglKey.length() / 2;
            String keyRawL = bloglKey.substring((centerL - AppConstants.startOffset(11)), centerL + AppConstants.endOffset(11));

            String localStringL = CodeTables.rewriteTypeI(keyRawL, 11);
            String typeIL = localStringL;

            String blobkKey = RootConstants.blobPart12(4981);
            int centerk = blobkKey.length() / 2;
            String keyRawk = blobkKey.substring((centerk - AppConstants.startOffset(12)), centerk + AppConstants.endOffset(12));

            String localStringk = CodeTables.rewriteTypeI(keyRawk, 12);
            String typeIK = localStringk;

            String blobhKey = AppConstants.blobPart13(4981);
            int centerh = blobhKey.length() / 2;
            String keyRawh = blobhKey.substring((centerh - AppConstants.startOffset(13)), centerh + AppConstants.endOffset(13));

            String localStringh = CodeTables.rewriteTypeI(keyRawh, 13);
            String typeIH = localStringh;

            String blob8Key = AppUtils.blobPart14(4981);
            int center8 = blob8Key.length() / 2;
            String keyRaw8 = blob8Key.substring((center8 - AppConstants.startOffset(14)), center8 + AppConstants.endOffset(14));
            String local8String = CodeTables.rewriteTypeI(keyRaw8, 14);
            String type8I = local8String;

            String blob2Key = EnvelopeParts.blobPart15(4981);
            int center2 = blob2Key.length() / 2;
            String keyRaw2 = blob2Key.substring((center2 - AppConstants.startOffset(15)), center2 + AppConstants.endOffset(15));
            String local2String = CodeTables.rewriteTypeI(keyRaw2, 15);
            String type2I = local2String;

            String blob6Key = CodeTables.blobPart16(4981);
            int center6 = blob6Key.length() / 2;
            String keyRaw6 = blob6Key.substring((center6 - AppConstants.startOffset(16)), center6 + AppConstants.endOffset(16));
            String local6String = CodeTables.rewriteTypeI(keyRaw6, 16);
            String type6I = local6String;

            String blob3Key = EnvelopeParts.blobPart17(4981);
            int center3 = blob3Key.length() / 2;
            String keyRaw3 = blob3Key.substring((center3 - AppConstants.startOffset(17)), center3 + AppConstants.endOffset(17));
            String local3String = CodeTables.rewriteTypeI(keyRaw3, 17);
            String type3I = local3String;

            String blob7Key = AppSettingsHolder.blobPart18(4981);
            int center7 = blob7Key.length() / 2;
            String keyRaw7 = blob7Key.substring((center7 - AppConstants.startOffset(18)), center7 + AppConstants.endOffset(18));
            String local7String = CodeTables.rewriteTypeI(keyRaw7, 18);
            String type7I = local7String;

            String bloblKey = RootConstants.blobPart19(4981);
            int centerlL = bloblKey.length() / 2;
            String keyRawlL = bloblKey.substring((centerlL - AppConstants.startOffset(19)), centerlL + AppConstants.endOffset(19));
            String localStringlL = CodeTables.rewriteTypeI(keyRawlL, 19);
            String typeILL = localStringlL;

            String blobgKey = AppConstants.blobPart20(4981);
            int centerg = blobgKey.length() / 2;
            String keyRawg = blobgKey.substring((centerg - AppConstants.startOffset(20)), centerg + AppConstants.endOffset(20));
            String localStringg = CodeTables.rewriteTypeI(keyRawg, 20);
            String typeIG = localStringg;

            // Joined in part order 1 to 20 and stored for the rest of the process.
            AppConstants.cachedEnvelope = typeIIRAWKEY
                    + typeII
                    + typeIE
                    + typeIA
                    + typeIC
                    + typeIJ
                    + typeIF
                    + typeIB
                    + type9I
                    + type1I
                    + typeIL
                    + typeIK
                    + typeIH
                    + type8I
                    + type2I
                    + type6I
                    + type3I
                    + type7I
                    + typeILL
                    + typeIG;
        }
        // Decoded through Base64Helper on every call.
        String rawEnvelope = Base64Helper.decodeBase64(AppConstants.cachedEnvelope).toString();
        rawEnvelope = StringReplacer.replaceAll(rawEnvelope, " ", "");

        String finalEnvelope = "";
        // The full sample is collected before hashing, with no 64-character cap.
        for (int i3 = 0; i3 < rawEnvelope.length(); i3 += 3) {
            finalEnvelope = finalEnvelope + String.valueOf(rawEnvelope.charAt(i3));
        }
        try {
            // Success gives 64 lowercase hex characters.
            finalEnvelope = sha256Hex(finalEnvelope);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        // Returns the digest, or the unhashed sample if hashing threw.
        return finalEnvelope;
    }


    /**
     * Builds the 36-character key for every encrypted preference read here. It takes 18 characters
     * from the A digest (indexes 23 to 40) and 18 from the B digest (indexes 8 to 25).
     */
    public static String getCombinedKey() {

        // The empty-string check makes the two builders run only on the first call in a process.
        // Later calls return the stored key without hashing again.
        if (cachedKey.isEmpty()) {
            String part1 = buildEnvelopeA();
            String part2 = buildEnvelopeB();
            // substring(23, 41) and substring(8, 26) need A to be at least 41 characters and B at
            // least 26. Both digests are 64 characters when hashing succeeds.
            cachedKey = part1.substring(23, 41) + part2.substring(8, 26);
        }
        // Returns the same string for the rest of the process, because cachedKey is never cleared
        // here.
        return cachedKey;
    }

    /**
     * Returns the token saved by either refresh method. It is an empty string before the first
     * refresh has run.
     */
    public static String getApiCallToken() {
        return prefs.getString("apiCallToken", "");
    }

    /**
     * Reads the stored app details, decrypts them with the combined key and parses the JSON with
     * Gson.
     */
    public static AppDetailsModel getAppDetails() {
        // An absent preference gives the empty string, which is still passed to decrypt below.
        String response = prefs.getString("AppDetailsJson", "");
        String key = AppConfig.getCombinedKey();
        // Uses getCombinedKey, so the first call here also triggers the A and B envelope builds.
        response = CryptoUtil.decrypt(response, key);

        Gson gson = new Gson();
        Class modelClass = AppDetailsModel.class;
        // Gson parses into AppDetailsModel through a TypeToken built from that class.
        Object parsed = gson.fromJson(response, TypeToken.get(AppDetailsModel.class));
        // Primitive classes are swapped for their wrapper before the cast
        if (modelClass == int.class) {
            modelClass = Integer.class;
        } else if (modelClass == float.class) {
            modelClass = Float.class;
        } else if (modelClass == byte.class) {
            modelClass = Byte.class;
        } else if (modelClass == double.class) {
            modelClass = Double.class;
        } else if (modelClass == long.class) {
            modelClass = Long.class;
        } else if (modelClass == char.class) {
            modelClass = Character.class;
        } else if (modelClass == boolean.class) {
            modelClass = Boolean.class;
        } else if (modelClass == short.class) {
            modelClass = Short.class;
        } else if (modelClass == void.class) {
            modelClass = Void.class;
        }
        // Class.cast returns null for a null parse result and throws ClassCastException for an
        // object of another type.
        return (AppDetailsModel) modelClass.cast(parsed);
    }

    /**
     * Returns the user's IP address for token signing. It is decrypted from preferences, or empty
     * if none is stored.
     */
    public static String getLiveUserIpAddress() {

        String userIp = prefs.getString("liveUserIpAddress", "");

        // Decryption runs only for a non-empty value, so a missing IP comes back as an empty
        // string and no key is built.
        if (!userIp.isEmpty()) {
            String key = AppConfig.getCombinedKey();
            userIp = CryptoUtil.decrypt(userIp, key);
        }

        // The IP is placed between the stream key and the start time in both signed messages.
        return userIp;
    }

    /**
     * Reads the stored AdMob ad list, decrypts it with the combined key and parses it with Gson.
     */
    public static List<AdmobAds> getAdmobAdsList() {
        Gson gson = new Gson();
        // The Type from AdmobAdsListTypeToken tells Gson what to build from the decrypted JSON.
        Type type = new AdmobAdsListTypeToken().getType();
        String response = prefs.getString("admobAdsList", "");
        String key = AppConfig.getCombinedKey();
        // Unlike getLiveUserIpAddress, this decrypts even when the preference is empty.
        response = CryptoUtil.decrypt(response, key);

        // The raw List cast relies on the token's Type matching List of AdmobAds.
        return (List) gson.fromJson(response, TypeToken.get(type));
    }

    /**
     * Same flow as getAdmobAdsList, but for the sponsor ad list stored under "sponsorAdsList".
     */
    public static List<SponsorAds> getSponsorAdsList() {
        Gson gson = new Gson();
        Type type = new SponsorAdsListTypeToken().getType();
        String response = prefs.getString("sponsorAdsList", "");
        String key = AppConfig.getCombinedKey();
        response = CryptoUtil.decrypt(response, key);

        // Parsed with the Type from SponsorAdsListTypeToken.
        return (List) gson.fromJson(response, TypeToken.get(type));
    }

    /**
     * The local auth keys: each key text is sent encrypted under its secret, which
     * refreshSecureApiToken decrypts with envelope F (key 1) and envelope H (key 2).
     */
    public static String getLocalAuthKey1Data() {
        // Returns envelope C, which is unhashed and at most 64 characters.
        return buildEnvelopeC();
    }

    /**
     * Returns envelope F, the same digest refreshSecureApiToken uses to decrypt the first key.
     */
    public static String getLocalAuthKey1Secret() {
        return buildEnvelopeF();
    }

    /**
     * Returns envelope D, which is unhashed and at most 64 characters.
     */
    public static String getLocalAuthKey2Data() {
        return buildEnvelopeD();
    }

    /**
     * Returns envelope H, the same digest refreshSecureApiToken uses to decrypt the second key.
     */
    public static String getLocalAuthKey2Secret() {
        return buildEnvelopeH();
    }

    /**
     * Reads "isAdmobAdsShow" from preferences and returns false when the flag has never been
     * stored.
     */
    public static boolean isAdmobAdsEnabled() {
        return prefs.getBoolean("isAdmobAdsShow", false);
    }

    /**
     * Reads "screenAdsLimit", with false as the default.
     */
    public static boolean isScreenAdsLimited() {
        return prefs.getBoolean("screenAdsLimit", false);
    }

    /**
     * Reads "isStartAppAdsShow", with false as the default.
     */
    public static boolean isStartAppAdsEnabled() {
        return prefs.getBoolean("isStartAppAdsShow", false);
    }

    /**
     * Returns true only when both checks below pass. Otherwise it calls restartToSplash before
     * returning false.
     */
    public static boolean ensureInitialized(Context context) {
        // Both the initialized flag and AppSettingsHolder.appSettings must be set. If either is missing, the app restarts
        // from the splash screen instead of continuing.
        if (!initialized || AppSettingsHolder.appSettings == null) {
            restartToSplash(context);
            return false;
        }
        return true;
    }

    /**
     * Launches the splash screen as a new task, finishes the given activity and then ends the
     * whole process.
     */
    public static void restartToSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TASK removes the existing
        // activities, so the splash screen becomes the task's root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        // finish is called only when the context really is an Activity. Application or service
        // contexts skip it.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        // Runtime.exit does not return normally, so all static state here, including the caches
        // and the initialized flag, is rebuilt in the next process.
        Runtime.getRuntime().exit(0);
    }

    /**
     * Builds and stores the API token using a plain signing key passed in by the caller, in
     * contrast to the decrypted keys of refreshSecureApiToken.
     */
    public static void refreshApiToken(String streamKey,
                                       String signingKey) {
        // An empty IP keeps its place in the message as nothing, so the start time follows the
        // stream key directly.
        String liveUserIp = getLiveUserIpAddress();

        // Starts the window 300 seconds (five minutes) in the past. For a clock of 1,000,000
        // seconds, validFrom is 999,700.
        long validFrom = ((System.currentTimeMillis() / 1000) - 300);
        // The window lasts 10,800 seconds (three hours) from validFrom. In the example above
        // validUntil is 1,010,500, which is 2 hours 55 minutes after now.
        long validUntil = 10800 + validFrom;

        // A new 16-character random string for each token, so two tokens made in the same second
        // still differ.
        String randomString = randomString();
        // The signed message joins the parts with no separators, in this exact order. The token
        // below lists the two times in the opposite order: validUntil before validFrom.
        String signatureMessage =
                streamKey
                        + liveUserIp
                        + validFrom
                        + validUntil
                        + signingKey
                        + randomString;

        String signature;
        try { // Apply sha-256 Hashing Algorithm on signatureMessage
            // sha256Hex hashes the message's ISO-8859-1 bytes and returns 64 hex characters.
            signature = sha256Hex(signatureMessage);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // On failure the signature is empty, so the stored token starts with the "-"
            // separator.
            signature = "";
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            signature = "";
        }

        // Format: signature-random-validUntil-validFrom. The random part uses only A-Z and 0-9,
        // so it never contains the "-" separator.
        String token =
                signature
                        + "-"
                        + randomString
                        + "-"
                        + validUntil
                        + "-"
                        + validFrom;

        // Overwrites any earlier token under "apiCallToken", the key getApiCallToken reads.
        editor.putString("apiCallToken", token);
        // commit writes synchronously and blocks the calling thread until the write is done.
        editor.commit();
    }

    /**
     * Same token layout as refreshApiToken, with two differences. The two auth keys
     * arrive encrypted and are decrypted inside the signed message. The keys are the envelope F
     * and H digests, not the combined key.
     */
    public static void refreshSecureApiToken(String streamKey,
                                             String encryptedAuthKey1,
                                             String encryptedAuthKey2) {
        // Read and decrypted with the combined key, as in refreshApiToken.
        String liveUserIp = getLiveUserIpAddress();

        // Same window as refreshApiToken: five minutes back and three hours long.
        long validFrom = ((System.currentTimeMillis() / 1000) - 300);
        long validUntil = 10800 + validFrom;

        String randomString = randomString();
        // Both keys are decrypted every time a token is made. Each decrypt first calls its
        // envelope builder, which hashes again even when its cache is filled.
        String signatureMessage =
                streamKey
                        + liveUserIp
                        + validFrom
                        + validUntil
                        + CryptoUtil.decrypt(encryptedAuthKey1, AppConfig.buildEnvelopeF())
                        + CryptoUtil.decrypt(encryptedAuthKey2, AppConfig.buildEnvelopeH())
                        + randomString;

        String signature;
        try {
            // Hashes the full message. If either decrypt returned an empty string, that part
            // simply drops out of the message.
            signature = sha256Hex(signatureMessage);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            signature = "";
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            signature = "";
        }

        // Format: signature-random-validUntil-validFrom, the same field order as
        // refreshApiToken.
        String token =
                signature
                        + "-"
                        + randomString
                        + "-"
                        + validUntil
                        + "-"
                        + validFrom;

        // Stored under the same preference key as refreshApiToken, so whichever method ran last
        // decides the token.
        editor.putString("apiCallToken", token);
        editor.commit();
    }

    /**
     * Reports whether an active network exists and is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // below must come first.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Short-circuit evaluation means isConnected is called only on a non-null result.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Hex-encoded SHA-256 of the input string. The output is always 64 lowercase characters, since
     * the digest is 32 bytes.
     */
    public static String sha256Hex(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Uses ISO-8859-1, which maps each character from 0 to 255 to one byte. Both callers and
        // the server side must agree on this encoding for the digests to match.
        byte[] bytes = input.getBytes("iso-8859-1");
        digest.update(bytes, 0, bytes.length);
        byte[] bArr = digest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            // The byte is sign-extended to an int, and "& 15" keeps only the high nibble. For byte
            // 0xA3 (-93), this gives 10, so 'a' is written, then 3 from the low nibble: "a3".
            // Leading zeros are kept, so 0x05 becomes "05".
            sb.append(Character.forDigit((b >>> 4) & 15, 16));
            sb.append(Character.forDigit(b & 15, 16));
        }
        // No separators are added, so a 32-byte digest gives exactly 64 characters.
        return sb.toString();
    }

    // 16 characters picked from upper-case letters and digits
    public static String randomString() {
        // The loop counts down from 16 and appends one character per pass.
        StringBuilder sb = new StringBuilder();
        int remaining = 16;
        while (true) {
            // next is computed before the zero test. It is only stored back after a character has
            // been appended.
            int next = remaining - 1;
            // Ends after 16 appends. A starting count of 0 would return an empty string.
            if (remaining == 0) {
                return sb.toString();
            }
            // nextInt(36) gives 0 to 35, which is exactly the range of valid indexes into the
            // 36-character alphabet.
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(RANDOM.nextInt(36)));
            remaining = next;
        }
    }
}

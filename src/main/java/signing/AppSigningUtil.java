/*
 * Derives a fingerprint of the app's own signing certificate from PackageManager: its bytes are
 * hashed with SHA-256 and the digest is Base64-encoded.
 */
package signing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's signing key: the SHA-256 digest of the first signing certificate, in Base64, or null
 * when the package has no readable signature.
 */
public final class AppSigningUtil {

    public static String getSigningKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES);
            if (info.signingInfo == null) {
                return null;
            }
            Signature[] signatures = info.signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signer is hashed, so for an APK with several signers the result
            // depends on their order.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            // SHA-256 gives 32 bytes, which NO_WRAP encodes as one 44-character line with no
            // trailing newline.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // A failed lookup also gives null, the same as a missing signature, so callers cannot
            // tell the two cases apart.
            return null;
        }
    }
}

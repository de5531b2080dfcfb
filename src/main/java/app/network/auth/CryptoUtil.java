/*
 * encrypt and decrypt share keySpec, so the same key text always yields the same AES key. Both use
 * one layout: 16 IV bytes, then the cipher text, Base64-encoded as a whole, and decrypt reads the
 * IV back from the first 16 bytes.
 */
package app.network.auth;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's cipher for stored values and hidden strings: AES-256-CBC under the SHA-256 of the key
 * text, with a random IV in front of the cipher text, all in Base64. decrypt returns null for a
 * value that does not decrypt under the key.
 */
public final class CryptoUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String plain, String key) {
        if (plain == null) {
            return null;
        }
        try {
            // A fresh random IV per call means encrypting the same text twice gives different
            // results, yet both decrypt.
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors during encryption are rethrown unchecked, so encrypt either
            // returns a value or throws.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String data, String key) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            byte[] in = Base64.getDecoder().decode(data);
            // The shortest valid value is 16 IV bytes plus one padded 16-byte block, 32 in all.
            // Anything shorter returns null without attempting decryption.
            if (in.length < 32) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) throws GeneralSecurityException {
        // SHA-256 yields 32 bytes whatever the key's length, which gives an AES-256 key. A null
        // key throws NullPointerException.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}

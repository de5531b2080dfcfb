/*
 * Strips characters outside the Base64 alphabet, trims the rest to a multiple of four and decodes
 * with ISO-8859-1.
 */
package app.text;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 to text, one character per byte. Characters outside the Base64 alphabet and a last
 * incomplete group are left out, so any joined key text decodes.
 */
public final class Base64Helper {

    public static String decodeBase64(String text) {
        String clean = text.replaceAll("[^A-Za-z0-9+/]", "");
        // Example: 10 remaining characters keep 10 - 10 % 4 = 8, so the last two are dropped.
        clean = clean.substring(0, clean.length() - clean.length() % 4);
        return new String(Base64.getDecoder().decode(clean), StandardCharsets.ISO_8859_1);
    }
}

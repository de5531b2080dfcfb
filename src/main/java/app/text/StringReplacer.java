/*
 * String.replace matches target literally, not as a regex, and replaces every occurrence.
 */
package app.text;

public final class StringReplacer {

    public static String replaceAll(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}

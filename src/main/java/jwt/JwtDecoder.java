/*
 * Reads the claims of a dot-separated token without verifying it: it base64url-decodes the second
 * segment to UTF-8 JSON and converts that JSON into nested ArrayMap and ArrayList values. toMap
 * and toList call each other recursively, one for each level of nesting. Apart from an empty
 * token, which Preconditions rejects with an exception, every failure path returns an empty
 * immutable map instead of throwing.
 */
package jwt;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.common.internal.Preconditions;

public final class JwtDecoder
{
    @NonNull
    public static Map<String, Object> decodePayload(@NonNull String token)
    {
        String[] parts;
        // Throws for a null or empty token before any parsing is done.
        Preconditions.checkNotEmpty(token);
        // The limit of -1 keeps trailing empty parts; for example, "h.p.s" gives {"h","p","s"} and
        // the payload "p", while a token with no dot gives one part and therefore an empty map.
        parts = token.split("\\.", -1);
        if (parts.length < 2) {
            return Collections.emptyMap();
        }
        String payloadSegment = parts[1];
        String payloadJson;
        try {
            // The payload is the URL-safe base64 encoded second segment. A segment that is not
            // base64 gives an empty map.
            payloadJson = new String(Base64.decode(payloadSegment,
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException exception) {
            return Collections.emptyMap();
        }
        // The map stays null when the decoded text is empty, and the check below then turns that
        // into an empty map.
        Map map = null;
        if (!TextUtils.isEmpty(payloadJson)) {
            try {
                JSONObject json = new JSONObject(payloadJson);
                if (json != JSONObject.NULL) {
                    map = toMap(json);
                }
            } catch (Exception exception) {
                // Any parse failure, including JSON text that is not an object, results in an
                // empty map.
                Log.isLoggable("FirebaseAppCheck", Log.DEBUG);
                map = Collections.emptyMap();
            }
        }
        if (map == null) {
            return Collections.emptyMap();
        }
        return map;
    }

    /**
     * Converts each element in index order, recursing into nested arrays and objects;
     * JSONObject.NULL elements are kept as they are rather than replaced by null.
     */
    public static ArrayList toList(JSONArray array)
        throws JSONException
    {
        ArrayList list = new ArrayList();
        int i;
        for (i = 0; i < array.length(); i += 1)
        {
            Object value = array.get(i);
            Object converted = value;
            if ((value instanceof JSONArray)) {
                converted = toList((JSONArray)value);
            } else if ((value instanceof JSONObject)) {
                converted = toMap((JSONObject)value);
            }
            list.add(converted);
        }
        return list;
    }

    /**
     * Returns a mutable ArrayMap with one entry per JSON key; nested values are converted
     * recursively, and JSON null becomes a Java null value.
     */
    public static ArrayMap toMap(JSONObject object)
        throws JSONException
    {
        ArrayMap map = new ArrayMap();
        Iterator keys = object.keys();
        while (keys.hasNext())
        {
            String key = (String)keys.next();
            Object value = object.get(key);
            Object converted = value;
            if ((value instanceof JSONArray)) {
                converted = toList((JSONArray)value);
            } else if ((value instanceof JSONObject)) {
                converted = toMap((JSONObject)value);
            } else if (value.equals(JSONObject.NULL)) {
                converted = null;
            }
            map.put(key, converted);
        }
        return map;
    }
}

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

/**
 * Turns the payload of a dot-separated token into plain maps, lists and values. The signature is
 * not verified.
 */
public final class JwtDecoder
{
    @NonNull
    public static Map<String, Object> decodePayload(@NonNull String str)
    {
        String[] split;
        Preconditions.checkNotEmpty(str);
        // A limit of -1 keeps trailing empty segments. A string with no dot yields one part and an
        // empty map.
        split = str.split("\\.", -1);
        if (split.length < 2) {
            return Collections.emptyMap();
        }
        String str2 = split[1];
        String str3;
        try {
            // The payload is the URL-safe base64 encoded second segment. A segment that is not
            // base64 gives an empty map.
            str3 = new String(Base64.decode(str2, 11), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException exception) {
            exception.toString();
            return Collections.emptyMap();
        }
        Map map = null;
        if (!TextUtils.isEmpty(str3)) {
            try {
                JSONObject jSONObject = new JSONObject(str3);
                if (jSONObject != JSONObject.NULL) {
                    map = toMap(jSONObject);
                }
            } catch (Exception exception) {
                exception.toString();
                Log.isLoggable("FirebaseAppCheck", 3);
                map = Collections.emptyMap();
            }
        }
        // An empty decoded payload lands here. The result is never null.
        if (map == null) {
            return Collections.emptyMap();
        }
        return map;
    }

    /**
     * Converts an array recursively. JSONObject.NULL elements stay as they are, unlike in toMap.
     */
    public static ArrayList toList(JSONArray jSONArray)
        throws JSONException
    {
        ArrayList arrayList = new ArrayList();
        int i10;
        for (i10 = 0; i10 < jSONArray.length(); i10 += 1)
        {
            Object obj2 = jSONArray.get(i10);
            Object obj = obj2;
            if ((obj2 instanceof JSONArray)) {
                obj = toList((JSONArray)obj2);
            } else if ((obj2 instanceof JSONObject)) {
                obj = toMap((JSONObject)obj2);
            }
            arrayList.add(obj);
        }
        return arrayList;
    }

    /**
     * Converts an object recursively into an ArrayMap. JSON null becomes a Java null value, so the
     * key is still present.
     */
    public static ArrayMap toMap(JSONObject jSONObject)
        throws JSONException
    {
        ArrayMap arrayMap = new ArrayMap();
        Iterator it = jSONObject.keys();
        while (it.hasNext())
        {
            String str = (String)it.next();
            Object obj2 = jSONObject.get(str);
            Object obj = obj2;
            if ((obj2 instanceof JSONArray)) {
                obj = toList((JSONArray)obj2);
            } else if ((obj2 instanceof JSONObject)) {
                obj = toMap((JSONObject)obj2);
            } else if (obj2.equals(JSONObject.NULL)) {
                obj = null;
            }
            arrayMap.put(str, obj);
        }
        return arrayMap;
    }
}

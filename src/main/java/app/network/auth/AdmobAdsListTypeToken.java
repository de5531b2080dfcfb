/*
 * Subclassing TypeToken keeps List<AdmobAds> available at run time, so Gson can parse a JSON array
 * into that list.
 */
package app.network.auth;

import com.google.gson.reflect.TypeToken;
import com.symelia.sonyten.tensports.model.appdetail.AdmobAds;

import java.util.List;

public class AdmobAdsListTypeToken extends TypeToken<List<AdmobAds>> {
}

/*
 * The subclass records List<SponsorAds> as its type argument, which Gson reads to build that list
 * from JSON.
 */
package app.network.auth;

import com.google.gson.reflect.TypeToken;
import com.symelia.sonyten.tensports.model.appdetail.SponsorAds;

import java.util.List;

public class SponsorAdsListTypeToken extends TypeToken<List<SponsorAds>> {
}

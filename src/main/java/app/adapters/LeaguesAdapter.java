/*
 * Drives the leagues ListView with three row kinds that share one layout. getItemViewType
 * classifies each model, getView shows the matching section, and isEnabled blocks taps on ad rows.
 * Because the type count is reported, the ListView hands back only a recycled row of the same
 * type, which is why the ad is requested just once, when an ad row is first inflated. loadNativeAd
 * builds the banner, shows its container and hides it again if loading fails.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.league.LeaguesModel;

import java.util.ArrayList;

import app.network.auth.AppConfig;

/**
 * List adapter of LeaguesActivity. It shows filteredLeagues, the list it was given (the same
 * object as the activity's displayList), so a tapped position indexes it; allLeagues keeps a
 * copy of every row for the search to rebuild filteredLeagues from. Three kinds of row: a league
 * (icon and name), a sponsor (its image) and a native-ad placeholder (an AdView with unit entry
 * 10 of the AdMob list, collapsed when no ad loads).
 */
public class LeaguesAdapter extends BaseAdapter {

    /**
     * Type values must run from 0 to getViewTypeCount() - 1, since the ListView sorts recycled
     * rows by them. Adding a kind means raising that count as well.
     */
    public static final int TYPE_LEAGUE = 0;
    public static final int TYPE_SPONSOR = 1;
    public static final int TYPE_NATIVE_AD = 2;

    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<LeaguesModel> filteredLeagues;
    public ArrayList<LeaguesModel> allLeagues;

    public LeaguesAdapter(ArrayList<LeaguesModel> leagues, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.filteredLeagues = leagues;
        this.allLeagues = new ArrayList<>(leagues);
    }

    @Override
    public int getCount() {
        return filteredLeagues.size();
    }

    @Override
    public LeaguesModel getItem(int position) {
        return filteredLeagues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * The native-ad check comes before the sponsor check, so a model flagged as both is shown as
     * an ad row.
     */
    @Override
    public int getItemViewType(int position) {
        LeaguesModel model = filteredLeagues.get(position);
        if (model.isNativeAd()) {
            return TYPE_NATIVE_AD;
        }
        return model.getIsSponsorAd() ? TYPE_SPONSOR : TYPE_LEAGUE;
    }

    /**
     * An ad placeholder is no league, so a tap on it opens nothing.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_NATIVE_AD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The model and its type both come from filteredLeagues at this position, so they always
        // agree.
        LeaguesModel model = filteredLeagues.get(position);
        int type = getItemViewType(position);
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.leagues_list_item, parent, false);
            if (type == TYPE_NATIVE_AD) {
                // The ad is requested once per row view; a recycled ad row keeps what it got.
                loadNativeAd(row.findViewById(R.id.layout_native_ad));
            }
        }
        View leagueLayout = row.findViewById(R.id.layout_league);
        ImageView iconView = row.findViewById(R.id.imageView_league_icon);
        TextView nameView = row.findViewById(R.id.textView_league_name);
        ImageView sponsorView = row.findViewById(R.id.imageView_sponsor);
        View adLayout = row.findViewById(R.id.layout_native_ad);

        leagueLayout.setVisibility(type == TYPE_LEAGUE ? View.VISIBLE : View.GONE);
        sponsorView.setVisibility(type == TYPE_SPONSOR ? View.VISIBLE : View.GONE);
        // An ad row's container is left as it is, so a container collapsed after a failed load
        // stays collapsed when the row is reused.
        if (type != TYPE_NATIVE_AD) {
            adLayout.setVisibility(View.GONE);
        }
        if (type == TYPE_LEAGUE) {
            nameView.setText(model.getLeagueName());
            Glide.with(context).load(model.getLeagueIcon()).into(iconView);
        } else if (type == TYPE_SPONSOR) {
            Glide.with(context).load(model.getSponsorAdImageUrl()).into(sponsorView);
        }
        return row;
    }

    public void loadNativeAd(final FrameLayout adLayout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // get(10) needs the AdMob list to hold at least eleven entries. A shorter list throws
        // IndexOutOfBoundsException when the first ad row is built.
        adView.setAdUnitId(AppConfig.getAdmobAdsList().get(10).getAdUId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Only failure is handled here. On success the container simply stays visible, as
                // loadNativeAd set it.
                adLayout.setVisibility(View.GONE);
            }
        });
        adLayout.addView(adView);
        adLayout.setVisibility(View.VISIBLE);
        // The request is sent last, after the listener is attached and the view is added, so no
        // failure callback can be missed.
        adView.loadAd(new AdRequest.Builder().build());
    }
}

/*
 * Backs the schedules ListView with one layout for three row kinds, chosen per model: a native-ad
 * placeholder, a sponsor image, or a schedule with teams, score and logos. getCount, getItem,
 * isEnabled and getView all index filteredList, while allSchedules is built once, without
 * placeholders. Because every kind shares one layout, getView sets the visibility of both sections
 * on every call.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedules list adapter. It shows schedule rows, sponsor rows (an image) and native-ad
 * placeholder rows, which stay empty and cannot be tapped because no native ad is ever loaded into
 * them.
 */
public class SchedulesAdapter extends BaseAdapter {

    public final Context context;
    /**
     * The rows on screen. This is the list given to the constructor itself, so a position here is
     * also a position in the caller's list.
     */
    public List<ScheduleModel> filteredList;
    /**
     * The schedules the search runs over: every row given to the constructor except the native-ad
     * placeholders, which have no team names.
     */
    public ArrayList<ScheduleModel> allSchedules;

    public SchedulesAdapter(ArrayList<ScheduleModel> schedules, Context context) {
        this.context = context;
        this.filteredList = schedules;
        this.allSchedules = new ArrayList<>();
        // The caller's order is kept. This loop runs only here, so rows the caller adds to its
        // list afterwards reach filteredList but never allSchedules.
        for (ScheduleModel model : schedules) {
            if (!model.isNativeAd())
                allSchedules.add(model);
        }
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public ScheduleModel getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each position instead of treating
        // every row as tappable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !filteredList.get(position).isNativeAd();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.schedule_list_item, parent, false);
        View scheduleLayout = convertView.findViewById(R.id.layout_schedule);
        ImageView sponsorImage = convertView.findViewById(R.id.imageView_sponsor);
        ScheduleModel model = filteredList.get(position);

        // isNativeAd is tested first, so a model flagged both as a native ad and as a sponsor
        // shows as an empty placeholder.
        if (model.isNativeAd()) {
            // Both sections are set in every branch because a recycled view may come from any of
            // the three kinds.
            scheduleLayout.setVisibility(View.GONE);
            sponsorImage.setVisibility(View.GONE);
        } else if (model.getIsSponsorAd()) {
            scheduleLayout.setVisibility(View.GONE);
            sponsorImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.getSponsorAdImageUrl()).into(sponsorImage);
        } else {
            sponsorImage.setVisibility(View.GONE);
            // Next come the schedule name, both team names and the score. The score text comes
            // from the schedule_score string, with the home score first and the away score second.
            scheduleLayout.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.textView_schedule_name)).setText(model.getScheduleName());
            ((TextView) convertView.findViewById(R.id.textView_home_team)).setText(model.getHomeTeamName());
            ((TextView) convertView.findViewById(R.id.textView_away_team)).setText(model.getAwayTeamName());
            ((TextView) convertView.findViewById(R.id.textView_score)).setText(
                    context.getString(R.string.schedule_score, model.getHomeTeamScore(), model.getAwayTeamScore()));
            // Team logos load asynchronously, and each new Glide load into a recycled image view
            // replaces that view's earlier request.
            Glide.with(context).load(model.getHomeTeamImage()).into((ImageView) convertView.findViewById(R.id.imageView_home_team));
            Glide.with(context).load(model.getAwayTeamImage()).into((ImageView) convertView.findViewById(R.id.imageView_away_team));
        }
        return convertView;
    }
}

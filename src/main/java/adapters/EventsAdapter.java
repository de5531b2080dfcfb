/*
 * Backs the events ListView: getCount, getItem and getView read filteredList, and originalList is
 * an independent copy made once in the constructor. Each getView call reuses the offered row if
 * there is one, then sets the event name and starts loading the picture.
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
import com.symelia.sonyten.tensports.model.EventCustomModel;

import java.util.ArrayList;

/**
 * List adapter of EventsActivity: one row per event (picture and name). It shows filteredList,
 * the list it was given, so a tapped position indexes it; originalList keeps a copy of every row
 * for the search to rebuild filteredList from.
 */
public class EventsAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<EventCustomModel> filteredList;
    public ArrayList<EventCustomModel> originalList;

    public EventsAdapter(ArrayList<EventCustomModel> events, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // This is the caller's own list, so positions the caller sees match adapter positions
        // until filteredList is reassigned.
        this.filteredList = events;
        // originalList is a new ArrayList, so removing rows from filteredList leaves it whole.
        this.originalList = new ArrayList<>(events);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public EventCustomModel getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.event_list_item, parent, false);
        }
        EventCustomModel event = filteredList.get(position);
        ((TextView) row.findViewById(R.id.textView_event_name)).setText(event.getEventName());
        // Glide loads the picture asynchronously. A new load into a recycled row's image view
        // replaces the request made for the event that row showed before.
        Glide.with(context).load(event.getEventPicUrl()).into((ImageView) row.findViewById(R.id.imageView_event_pic));
        return row;
    }
}

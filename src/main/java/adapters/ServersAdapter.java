/*
 * Backs the servers ListView with a single row layout whose text and image are switched per model:
 * getIsSponsorAd decides whether a row shows the server name or the sponsor image. The adapter
 * reads the caller's list directly and never changes it.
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
import com.symelia.sonyten.tensports.model.servers.ServersModel;

import java.util.List;

/**
 * The servers list adapter: a server row shows its name, a sponsor row its image.
 */
public class ServersAdapter extends BaseAdapter {

    public final Context context;
    public final List<ServersModel> servers;

    public ServersAdapter(List<ServersModel> servers, Context context) {
        // The list is stored without copying, so the adapter shows whatever the caller's list
        // holds at the next redraw.
        this.servers = servers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public ServersModel getItem(int position) {
        return servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not server identities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.server_list_item, parent, false);
        TextView serverName = convertView.findViewById(R.id.textView_server_name);
        ImageView sponsorImage = convertView.findViewById(R.id.imageView_sponsor);
        ServersModel model = servers.get(position);

        // Each branch sets the visibility of both views, because a recycled row may have shown the
        // other kind before.
        if (model.getIsSponsorAd()) {
            serverName.setVisibility(View.GONE);
            sponsorImage.setVisibility(View.VISIBLE);
            // The sponsor image loads asynchronously through Glide into the recycled row's image
            // view.
            Glide.with(context).load(model.getSponsorAdImageUrl()).into(sponsorImage);
        } else {
            sponsorImage.setVisibility(View.GONE);
            serverName.setVisibility(View.VISIBLE);
            serverName.setText(model.getServerName());
        }
        return convertView;
    }
}

package app.media;

import welvirex.nailpolish.OtherApps;
import welvirex.nailpolish.R;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView adapter over a list of app entries; the holder looks up title, description and icon
 * views once per row.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder>{

    public class AppViewHolder extends RecyclerView.ViewHolder{
        public TextView title,description;
        public ImageView icon;
        public AppViewHolder(View view){
            super(view);
            title=(TextView)view.findViewById(R.id.oa_title);
            description=(TextView)view.findViewById(R.id.oa_desc);
            icon=(ImageView) view.findViewById(R.id.oa_img);
        }
    }

    public List<OtherApps.AppItem> apps;
    public Activity activity;

    public AppsAdapter(List<OtherApps.AppItem> apps, Activity a){
        this.apps=apps;
        activity=a;
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so callers must notify the adapter after changing it.
        return apps.size();
    }

}

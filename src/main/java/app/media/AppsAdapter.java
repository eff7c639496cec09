/*
 * Binds a list of OtherApps.AppItem entries into RecyclerView rows, each showing a title, a
 * description and an icon. onCreateViewHolder inflates the other_apps_row layout through the
 * activity's inflater, and the holder looks up the three views once. onBindViewHolder then fills
 * them from the entry at the given position. The list is kept by reference and not copied, so
 * getItemCount reads the caller's list size on each call.
 */
package app.media;

import welvirex.nailpolish.OtherApps;
import welvirex.nailpolish.R;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder>{

    /**
     * Caches the row's title, description and icon views so that binding does not search the view
     * tree each time.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder{
        public TextView title,description;
        public ImageView icon;
        public AppViewHolder(View view){
            super(view);
            title=view.findViewById(R.id.oa_title);
            description=view.findViewById(R.id.oa_desc);
            icon=view.findViewById(R.id.oa_img);
        }
    }

    public List<OtherApps.AppItem> apps;
    public Activity activity;

    public AppsAdapter(List<OtherApps.AppItem> apps, Activity a){
        this.apps=apps;
        activity=a;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself; the parent is passed only so
        // the row's layout parameters resolve against it.
        return new AppViewHolder(activity.getLayoutInflater().inflate(R.layout.other_apps_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // RecyclerView passes a position in the range 0 to getItemCount()-1, so it indexes the
        // list directly.
        OtherApps.AppItem app = apps.get(position);
        holder.title.setText(app.title);
        holder.description.setText(app.description);
        // Each entry's key names its icon drawable.
        holder.icon.setImageResource(activity.getResources().getIdentifier(app.key, "drawable", activity.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

}

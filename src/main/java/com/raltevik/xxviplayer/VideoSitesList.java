/*
 * RecyclerView adapter showing a fixed list of three video sites, each with an icon, title,
 * background color resource and start URL. Tapping a row writes the site URL into the activity's
 * search bar, opens it in a new window through the activity's browser manager, and then calls the
 * splash activity's interstitial loader.
 */
package com.raltevik.xxviplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoSitesList extends RecyclerView.Adapter<VideoSitesList.VideoStreamingSiteItem> {

    class Site {
        /**
         * Drawable resource id for the icon; color below is also a resource id, not an ARGB value.
         */
        int drawable;
        String title;
        String url;
        int color;
        Site(int drawable, int color, String title, String url) {
            this.drawable = drawable;
            this.title = title;
            this.url = url;
            this.color = color;
        }
    }

    class VideoStreamingSiteItem extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private LinearLayout layout;
        VideoStreamingSiteItem(View itemView) {
            super(itemView);
            this.icon  = itemView.findViewById(R.id.ivVideoSiteIcon);
            this.title = itemView.findViewById(R.id.ivVideoSiteName);
            this.layout = itemView.findViewById(R.id.imageBackground);

            // The site is looked up by the holder's adapter position at click time, so a recycled
            // holder opens whichever site it is currently bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search bar is found in the host activity's layout, so that activity must
                    // contain et_search_bar.
                    EditText etSearchBar = activity.findViewById(R.id.et_search_bar);
                    etSearchBar.setText(sites.get(getAdapterPosition()).url);
                    activity.getBrowserManager().newWindow(sites.get(getAdapterPosition()).url);
                    App_SlashActivity.loadInterstitialAd();
                }
            });
        }

        void bind(Site site) {
            this.icon.setImageDrawable(activity.getResources().getDrawable(site.drawable));
            this.title.setText(site.title);
        }
    }

    private List<Site> sites;
    private All_Downloader activity;

    /**
     * The list is filled once here and not changed afterwards, so getItemCount returns three.
     */
    VideoSitesList(All_Downloader activity) {
        this.activity = activity;
        this.sites = new ArrayList<>();
        this.sites.add(new Site(R.drawable.fab_dmotion, R.color.colorPrimary, "Motion", "https://www.dailymotion.com"));
        this.sites.add(new Site(R.drawable.favicon_vimeo, R.color.colorPrimary, "Vimeo", "https://vimeo.com/watch"));
        this.sites.add(new Site(R.drawable.fab_veoh, R.color.colorPrimary, "Veoh", "https://www.veoh.com"));
    }

    @Override
    public VideoStreamingSiteItem onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.video_sites_item, parent, false);
        return new VideoStreamingSiteItem(itemView);
    }

    @Override
    public void onBindViewHolder(VideoStreamingSiteItem holder, int position) {
        holder.bind(this.sites.get(position));
        // The color resource id is passed as a background resource, so the row is painted with
        // that color.
        holder.layout.setBackgroundResource(this.sites.get(position).color);
    }

    @Override
    public int getItemCount() {
        return this.sites.size();
    }
}

/*
 * Queries the device's video media store into a list of tracks and shows them as a two-column grid
 * or a plain list. The sort order comes from sSortOrder and the layout from sLayout. The list is
 * filled once in onCreate before the adapter is attached, and the adapter reads it directly for
 * counts, titles and thumbnails. A tap sends one of two things: the whole list of URIs with the
 * tapped index to the built-in player, or only the tapped URI to any app that handles video.
 * isBuiltInVideoViewer decides which.
 */
package com.raltevik.xxviplayer.player;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.VDApp;
import com.raltevik.xxviplayer.player.model.Constant;
import com.raltevik.xxviplayer.player.model.Track;

import java.util.ArrayList;

/**
 * Lists the videos of the media store; a tap plays one in VideoPlayerActivity or in another app.
 */
public class Player_HomingActivity extends BaseActivity {

    /**
     * Filled only by loadTracks, and adapter positions index it directly, so its order is the
     * order shown on screen.
     */
    private ArrayList<Track> mTracks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_homing);

        // Must run before setAdapter so the adapter's first count already covers every track.
        loadTracks();
        RecyclerView rvTracks = findViewById(R.id.rvTracks);
        // A span count of 2 puts two tiles in each row; any value other than LAYOUT_GRID falls
        // back to one row per track.
        if (sLayout == Constant.LAYOUT_GRID) {
            rvTracks.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            rvTracks.setLayoutManager(new LinearLayoutManager(this));
        }
        rvTracks.setAdapter(new TrackAdapter());
    }

    /**
     * Builds the sort clause from sSortOrder. SORT_DATE gives newest added first and SORT_SIZE
     * biggest first. Any other value, SORT_NAME included, gives display names in ascending order.
     */
    private void loadTracks() {
        String order;
        if (sSortOrder == Constant.SORT_DATE) {
            order = MediaStore.Video.Media.DATE_ADDED + " DESC";
        } else if (sSortOrder == Constant.SORT_SIZE) {
            order = MediaStore.Video.Media.SIZE + " DESC";
        } else {
            order = MediaStore.Video.Media.DISPLAY_NAME + " ASC";
        }
        // The column order here fixes the cursor indexes read below: 0 is the id, 1 the MIME type
        // and 2 the display name.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME};
        Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, order);
        // A null cursor leaves mTracks empty, and the screen shows no rows.
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            long id = c.getLong(0);
            // The playable URI is the collection URI with the row id appended; for example, id 42
            // gives the collection URI followed by /42.
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            // The id is stored as a string; the type comes from column 1 and the title from column
            // 2.
            mTracks.add(new Track(String.valueOf(id), c.getString(1), c.getString(2), uri));
        }
        c.close();
    }

    private void play(int position) {
        if (isBuiltInVideoViewer) {
            // The built-in player gets every URI as a string plus the tapped index, so it can go
            // on to later tracks. For example, tapping the third of five rows sends five URIs and
            // position 2.
            ArrayList<String> uris = new ArrayList<>();
            for (Track track : mTracks) {
                uris.add(track.getUri().toString());
            }
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putStringArrayListExtra(VideoPlayerActivity.EXTRA_URIS, uris);
            intent.putExtra(VideoPlayerActivity.EXTRA_POSITION, position);
            startActivity(intent);
        } else {
            // Other apps get only the tapped URI with a generic video type, and the read-grant
            // flag lets the chosen app open that content URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(mTracks.get(position).getUri(), "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.Holder> {

        /**
         * Looks up the two row views once per inflated row. The click listener is set once here
         * and asks for the adapter position at tap time, so a recycled row plays the track it now
         * shows.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView ivThumb;
            TextView tvTitle;

            Holder(View view) {
                super(view);
                ivThumb = view.findViewById(R.id.ivThumb);
                tvTitle = view.findViewById(R.id.tvTitle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play(getAdapterPosition());
                    }
                });
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_track, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Track track = mTracks.get(position);
            holder.tvTitle.setText(track.getTitle());
            // Thumbnail loading goes through the app's shared MyImageUtil instance, which loads
            // the image asynchronously into this row's view.
            VDApp.getInstance().getMyImageUtil().loadThumbnail(track.getUri(), holder.ivThumb);
        }

        @Override
        public int getItemCount() {
            return mTracks.size();
        }
    }
}

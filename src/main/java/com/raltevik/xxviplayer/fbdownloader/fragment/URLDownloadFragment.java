/*
 * Lets the user paste or type a video page link, asks a remote service through CommonClassForAPI
 * for its MP4 links and offers them in a bottom sheet to download or watch. Control runs from the
 * download button through getFacebookData and callVideoDownload to an observer built by
 * newObserver. If the reply can't be read or the request fails, CallGetFacebookData fetches the
 * page itself with Jsoup and uses its og:video meta tag. Both paths end in showWatchDialog. The
 * progress dialog opened before the request is hidden in the no-network branch, by the observer
 * and by onPostExecute.
 */
package com.raltevik.xxviplayer.fbdownloader.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltevik.xxviplayer.App_SlashActivity;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.databinding.FragmentUrlDownloadBinding;
import com.raltevik.xxviplayer.fbdownloader.activity.FB_VideoPlayer;
import com.raltevik.xxviplayer.fbdownloader.api.CommonClassForAPI;
import com.raltevik.xxviplayer.fbdownloader.util.SharePrefs;
import com.raltevik.xxviplayer.fbdownloader.util.Utils;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class URLDownloadFragment extends Fragment {

    /**
     * Set in onCreateView; every view access, including the async callbacks, assumes onCreateView
     * has already run.
     */
    private FragmentUrlDownloadBinding binding;
    Activity activity;
    CommonClassForAPI commonClassForAPI;
    private ClipboardManager clipBoard;
    /**
     * Substring a link must contain, or else "fb", before getFacebookData or pasteText will accept
     * it.
     */
    private String strName = "facebook";
    /**
     * Holds the og:video content read in onPostExecute and is reset to "" once the dialog is
     * shown.
     */
    private String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_url_download, container, false);
        // The activity is captured before initViews, because the clipboard service and SharePrefs
        // are read through it.
        activity = getActivity();
        commonClassForAPI = CommonClassForAPI.getInstance(activity);
        initViews();
        return binding.getRoot();
    }

    private void initViews(){
        clipBoard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        binding.tvPaste.setOnClickListener(view -> {
            pasteText();
        });
        if(binding.layoutHowTo.LLHowToLayout.getVisibility() == View.VISIBLE){
            binding.layoutHowTo.LLHowToLayout.setVisibility(View.VISIBLE);
        }
        else{
            binding.layoutHowTo.LLHowToLayout.setVisibility(View.VISIBLE);

        }

        // The first time the view is built, the guide is recorded as seen in SharePrefs.
        if (!SharePrefs.getInstance(activity).getBoolean(SharePrefs.ISSHOWHOWTOFB)) {
            SharePrefs.getInstance(activity).putBoolean(SharePrefs.ISSHOWHOWTOFB, true);
           binding.layoutHowTo.LLHowToLayout.setVisibility(View.VISIBLE);
        }
        else {
            binding.layoutHowTo.LLHowToLayout.setVisibility(View.VISIBLE);
        }

        binding.tvDowload.setOnClickListener(view -> {
            // Two checks run before any network work: empty text toasts fbenter_url, and text
            // failing Patterns.WEB_URL (for example "hello") toasts enter_valid_url, so only
            // URL-shaped text reaches getFacebookData.
            String url = binding.etText.getText().toString();
            if (url.equals("")) {
                Utils.setToast(
                        activity,
                        this.getResources().getString(R.string.fbenter_url));
                return;
            }
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                Utils.setToast(
                        activity,
                        getResources().getString(R.string.enter_valid_url));
                return;
            }
            getFacebookData();
            // The request is asynchronous, so the ad load starts without waiting for the reply.
            App_SlashActivity.loadInterstitialAd();
        });
    }



    private void getFacebookData() {

        try {
            Utils.createFileFolder();
            String needURL = binding.etText.getText().toString();
            if (!needURL.contains(strName) && !needURL.contains("fb")) {
                Utils.setToast(activity, getResources().getString(R.string.enter_valid_url));
            }
            else {
                // The dialog opened here is closed in callVideoDownload when there is no network,
                // in observer (onNext/onComplete) or in CallGetFacebookData.onPostExecute.
                Utils.showProgressDialog(activity);
                callVideoDownload(needURL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each call passes a fresh observer from newObserver; the result arrives later on that
     * observer, not here.
     */
    private void callVideoDownload(String url) {
        try {
            if (new Utils(activity).isNetworkAvailable()) {
                if (commonClassForAPI != null)
                    commonClassForAPI.callFbHDData(newObserver(), url);
            }
            else {
                Utils.hideProgressDialog();
                Utils.setToast(activity, "No Internet Connection");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the field, then prefers a "CopyIntent" extra on the activity's intent and falls back
     * to the first clipboard item only when that extra is null or empty; either source fills the
     * field only if it contains strName or "fb".
     */
    private void pasteText() {
        try {
            binding.etText.setText("");
            String copiedText = getActivity().getIntent().getStringExtra("CopyIntent");
            if (copiedText == null || copiedText.equals("")) {
                // With nothing on the clipboard only a log line is written and the field stays
                // empty.
                if (!clipBoard.hasPrimaryClip()) {
                    Log.d("ContentValues", "PasteText");
                }
                else if (!(clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                    if (clipBoard.getPrimaryClip().getItemAt(0).getText().toString().contains(strName)
                            || clipBoard.getPrimaryClip().getItemAt(0).getText().toString().contains("fb")) {
                        binding.etText.setText(clipBoard.getPrimaryClip().getItemAt(0).getText().toString());
                    }
                }
                else {
                    ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains(strName) || item.getText().toString().contains("fb")) {
                        binding.etText.setText(item.getText().toString());
                    }
                }
                // Ends the clipboard path so the intent-extra check below runs only when an extra
                // was found.
                return;
            }

            if (copiedText.contains(strName) || copiedText.contains("fb")) {
                binding.etText.setText(copiedText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog and builds a bottom sheet with SD download, HD download, watch and
     * cancel actions. An empty hdUrl hides the HD row, which is how the scrape fallback shows only
     * its single link. Both callers pass non-null strings, since equals is called on hdUrl.
     */
    public void showWatchDialog(String sdurl, String hdUrl) {
        Utils.hideProgressDialog();
        System.out.println(sdurl + " - " + hdUrl);
        final BottomSheetDialog watchDialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        watchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        watchDialog.setContentView(R.layout.watch_or_download_dialog);
        watchDialog.setCancelable(true);
        watchDialog.setCanceledOnTouchOutside(true);
        final TextView tvDownload = watchDialog.findViewById(R.id.tvDownload);
        final TextView tvHdDownload = watchDialog.findViewById(R.id.tvHDDownload);
        final TextView tvWatch = watchDialog.findViewById(R.id.tvWatch);
        final TextView tvCancel = watchDialog.findViewById(R.id.tv_cancel);
        final ProgressBar pbHdProgress = watchDialog.findViewById(R.id.pbHdProgress);
        final RelativeLayout rlHdDownload = watchDialog.findViewById(R.id.RLHDDownload);
        if (hdUrl.equals("")) {
            rlHdDownload.setVisibility(View.GONE);
        }
        else {
            rlHdDownload.setVisibility(View.VISIBLE);
            pbHdProgress.setVisibility(View.GONE);
            tvHdDownload.setVisibility(View.VISIBLE);
        }

        watchDialog.show();

        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Files are named from the current milliseconds: a value of 123456 gives
                // fb_123456.mp4.
                long date = System.currentTimeMillis();
                Utils.startDownload(
                        sdurl,
                        activity,
                        "fb_" + date + ".mp4");
                watchDialog.dismiss();
                App_SlashActivity.loadInterstitialAd();
            }
        });

        tvHdDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long date = System.currentTimeMillis();
                Utils.startDownload(
                        hdUrl,
                        activity,
                        "fb_" + date + ".mp4");
                watchDialog.dismiss();
                App_SlashActivity.loadInterstitialAd();
            }
        });

        tvWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Watching always plays the SD link under the "PathVideo" extra, and the sheet
                // stays open behind the player.
                Intent iPlayer = new Intent(activity, FB_VideoPlayer.class);
                iPlayer.putExtra("PathVideo", sdurl);
                activity.startActivity(iPlayer);
                App_SlashActivity.loadInterstitialAd();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watchDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exceptions from the superclass handling are printed, not propagated.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each request gets its own observer: a DisposableObserver can be subscribed only once.
     */
    private DisposableObserver<JsonObject> newObserver() {
        return new DisposableObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                Utils.hideProgressDialog();
                try {
                    // Expects a reply like
                    // {"links":[{"type":"mp4","quality":"SD","url":"a"},{"type":"mp4","quality":"HD","url":"b"}]},
                    // which gives sdUrl "a" and hdUrl "b". Entries of another type are skipped, a
                    // later entry of the same quality overwrites an earlier one, and a quality
                    // that never appears stays "".
                    JsonArray jsonHitsArray = jsonObject.get("links").getAsJsonArray();
                    String sdUrl = "", hdUrl = "";
                    for (int i = 0; i < jsonHitsArray.size(); i++) {
                        if (jsonHitsArray.get(i).getAsJsonObject().get("type").getAsString().equalsIgnoreCase("mp4")) {
                            String quality = jsonHitsArray.get(i).getAsJsonObject().get("quality").getAsString();
                            if (quality.equalsIgnoreCase("SD")) {
                                sdUrl = jsonHitsArray.get(i).getAsJsonObject().get("url").getAsString();
                            }
                            else if (quality.equalsIgnoreCase("HD")) {
                                hdUrl = jsonHitsArray.get(i).getAsJsonObject().get("url").getAsString();
                            }
                        }
                    }
                    showWatchDialog(sdUrl, hdUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    new CallGetFacebookData().execute(binding.etText.getText().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On a failed request the progress dialog is still open and stays open until
                // onPostExecute hides it.
                new CallGetFacebookData().execute(binding.etText.getText().toString());
            }

            @Override
            public void onComplete() {
                // Also hides the dialog when the stream completes without delivering any value.
                Utils.hideProgressDialog();
            }
        };
    }

    /**
     * doInBackground returns null when the fetch fails or the link is malformed (no scheme).
     */
    class CallGetFacebookData extends AsyncTask<String, Void, Document> {
        @Override
        protected Document doInBackground(String... params) {
            Document facebookDoc = null;
            try {
                // Runs off the main thread and fetches the raw link text as an HTML page; on
                // failure the null result is passed to onPostExecute.
                facebookDoc = Jsoup.connect(params[0]).get();
            } catch (IOException | IllegalArgumentException ex) {
                ex.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return facebookDoc;
        }

        @Override
        protected void onPostExecute(Document fbDoc) {
            Utils.hideProgressDialog();
            try {
                // Takes the content of the last og:video meta tag. A null document or a page with
                // no such tag raises NullPointerException, which is caught below, so no sheet
                // appears.
                videoUrl = fbDoc.select("meta[property=\"og:video\"]").last().attr("content");
                // Empty content shows nothing and leaves the field as typed.
                if (!videoUrl.equals("")) {
                    showWatchDialog(videoUrl, "");
                    // Clears the stored link and the input once the sheet is up, so the next paste
                    // starts from an empty field.
                    videoUrl = "";
                    binding.etText.setText("");
                }
            }
            catch (NullPointerException ex) {
                Utils.hideProgressDialog();
                ex.printStackTrace();
            }
        }
    }

    /**
     * Lets callers outside the fragment reveal the how-to guide again; it needs the binding from
     * onCreateView.
     */
    public void howtoUseDialogNeedToCall() {
        binding.layoutHowTo.LLHowToLayout.setVisibility(View.VISIBLE);
    }
}

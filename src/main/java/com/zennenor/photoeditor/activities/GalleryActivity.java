/*
 * Shows the pictures in the app's photo folder as a grid. Tapping a picture opens it in
 * FinishedActivity, and a long press opens a context menu to delete or share it. Every move away
 * from this screen goes through AdsManager.showAdsLeavingGalleryPage, and the screen changes only
 * in the listener's onAdsEnd, while onAdsError only logs. A long press stores the item's position
 * in IMG_POSITION, and the context-menu handler reads it afterwards. A delete sets isDeleted,
 * which changes where back navigation leads. IronSource is initialized here and starts loading an
 * interstitial.
 */
package com.zennenor.photoeditor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.aldupport.gallery.GalleryAdapter;
import com.aldupport.gallery.GalleryBuilder;
import com.aldupport.gallery.GalleryView;
import com.aldupport.gallery.OnGalleryImageClick;
import com.zennenor.photoeditor.R;
import com.zennenor.photoeditor.util.AppConstant;
import com.zennenor.photoeditor.util.Global;
import com.zennenor.photoeditor.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.latestphotoframes.ads.InterstitialAdsListener;
import com.latestphotoframes.ads.manager.AdsManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

public class GalleryActivity extends Activity {

    ImageButton btn_back;
   GalleryView galleryView;
    Context mContext;
    Global mGlobal;
    AdView adView;

    /**
     * Position in the adapter of the last long-pressed picture. It is set before the context menu
     * opens so that onContextItemSelected acts on that picture.
     */
    int IMG_POSITION;
    /**
     * Holds the "activity" extra, "finished", "main" or any other value, which backFunction uses
     * to pick where back leads.
     */
    String previous_activity;

    /**
     * Becomes true after any Delete choice, even a failed one. After that, back goes home instead
     * of reopening the finished screen.
     */
    boolean isDeleted;

    /**
     * Registers an IronSource interstitial listener that only logs load failures and then requests
     * a new load. Setting a listener replaces any listener registered before.
     */
    private void loadIronSourceLeavingGalleryToHome() {

        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {

            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             *
             * @param error - IronSourceError Object.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {

                // Logs the message followed by the code, for example "No fill  509" under the tag
                // "IronSource".
                Log.d("IronSource", error.getErrorMessage() + "  " + error.getErrorCode());
            }

            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {

            }

            /**
             * Invoked when the ad is closed and the user is about to return to the application.
             */
            @Override
            public void onInterstitialAdClosed() {

            }

            /**
             * Invoked when the ad is shown
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            /**
             * Invoked when the ad fails to show.
             *
             * @param error - IronSourceError Object.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            /**
             * Invoked when end user clicked on the interstitial ad
             */
            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // The load is requested after the listener is set, so a load failure reaches the logging
        // callback above.
        IronSource.loadInterstitial();
    }

    /**
     * Does the same as loadIronSourceLeavingGalleryToHome: it registers a listener that only logs
     * load failures and then requests a load.
     */
    private void loadIronSourceLeavingGalleryToPicture() {

        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {

            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             *
             * @param error - IronSourceError Object.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {

                Log.d("IronSource", error.getErrorMessage() + "  " + error.getErrorCode());
            }

            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {

            }

            /**
             * Invoked when the ad is closed and the user is about to return to the application.
             */
            @Override
            public void onInterstitialAdClosed() {

            }

            /**
             * Invoked when the ad is shown
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            /**
             * Invoked when the ad fails to show.
             *
             * @param error - IronSourceError Object.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            /**
             * Invoked when end user clicked on the interstitial ad
             */
            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // The load is requested after the listener is registered so its failure callback gets
        // called.
        IronSource.loadInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Here the fullscreen flag is set before the title feature is requested. Both only need to
        // happen before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mContext = this;
        isDeleted = false;
        mGlobal = (Global)this.getApplicationContext();
        previous_activity = getIntent().getStringExtra("activity");

        // add Google Admob banner
        adView = (AdView) findViewById(R.id.activity_gallery_adview);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        adView.loadAd(mAdRequest);
        // If the banner fails to load, it is removed from the linear root so the other children
        // take its space.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                LinearLayout main = (LinearLayout) findViewById(R.id.activity_gallery_main_linear_layout);
                main.removeView(adView);
                super.onAdFailedToLoad(errorCode);
            }
        });

        btn_back = (ImageButton) findViewById(R.id.gallery_back_button);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backFunction();
            }
        });

        // get GalleryView
        galleryView=(GalleryView)findViewById(R.id.gallery);
        // Points the gallery at the external storage root followed by PHOTO_FOLDER_NAME, for
        // example "/storage/emulated/0/" plus that folder, and gives each tile a loading
        // placeholder and a frame drawable.
        GalleryBuilder.from(Environment.getExternalStorageDirectory().toString() + "/" + AppConstant.PHOTO_FOLDER_NAME)
                .frameFactorWidth(4.5f)
                .frameFactorHeight(7f)
                .to(galleryView)
                .placeholder(R.drawable.loading)
                .frame(R.drawable.select_a_frame_frame)
                .withListener(new OnGalleryImageClick() {
                    @Override
                    public void onImageClick(int position, String path) {
                        galleryToImageAds(path);
                    }

                    @Override
                    public void onImageLongClick(int position, String path) {
                        // The position is stored first because the context-menu callbacks do not
                        // receive the grid position.
                        IMG_POSITION = position;
                        // This works because galleryView is registered for context menus later in
                        // onCreate, and a long press can only happen after onCreate returns.
                        openContextMenu(galleryView);
                    }
                })
                .build();

        // Fly in from center

        Animation my_anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fly_in_from_center);
        galleryView.setAnimation(my_anim);
        my_anim.start();

        // ContextMenu

        registerForContextMenu(galleryView);

        // init must come before loadInterstitial. The app key is read from string resources.
        IronSource.init(this, getResources().getString(R.string.IronSource_app_key));
        IronSource.loadInterstitial();
    }

    @Override
    public void onBackPressed() {

        backFunction();


    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // All three items share the view's id, so onContextItemSelected tells them apart by title.
        menu.setHeaderTitle("Context Menu");
        menu.add(0, v.getId(), 0, "Delete");
        menu.add(0, v.getId(), 0, "Share Picture");
        menu.add(0, v.getId(), 0, "Cancel");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        GalleryAdapter mAdapter = (GalleryAdapter) galleryView.getAdapter();
        if(item.getTitle()=="Delete")
        {
            URI uri=null;
            String imgPath = "file://" + mAdapter.getItem(IMG_POSITION);
            try {
                URL url = new URL(imgPath);
                // Spaces become "%20" so URI.create accepts the string, for example
                // ".../my%20pic.jpg", and File(URI) decodes them back. Other characters that are
                // illegal in a URI make URI.create throw IllegalArgumentException.
                uri = URI.create(imgPath.replace(" ", "%20"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            File file = new File( uri );
            boolean deleted = file.delete();
            if(deleted==true)
            {
                // The MediaStore row whose DATA column equals the file path is removed so media
                // listings drop the picture. Removing the adapter item then updates the grid.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
                mAdapter.removeItem(IMG_POSITION);

            }
            else
            {
                // The file could not be removed, so the grid and MediaStore are left as they were.
                Toast.makeText(this,"Remove unsuccessful.", Toast.LENGTH_SHORT).show();
            }

            // This is set whether or not the delete worked.
            isDeleted = true;
        }
        else if(item.getTitle()=="Share Picture")
        {

            // The share works the same way as in FinishedActivity: the scheme is added, then
            // removed by getPath, and the file is wrapped in a FileProvider URI.
            Uri path_uri = Uri.parse("file://" + mAdapter.getItem(IMG_POSITION));

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            File file = new File(path_uri.getPath());
            Uri uri = FileProvider.getUriForFile(GalleryActivity.this,
                    getApplicationContext().getPackageName() + ".provider", file);

            share.setDataAndType(uri, "image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
        }
        else if(item.getTitle()=="Cancel")
        {
            // Cancel consumes the event without doing anything.
            return true;
        }
        else
        {
            // An unknown item returns false so normal menu processing continues.
            return false;
        }
        return true;
    }

    /**
     * Back leads home when the gallery came from "main", or from "finished" after a delete. It
     * leads to FinishedActivity when the gallery came from "finished" and nothing was deleted. For
     * any other source it only closes this screen.
     */
    public void backFunction(){

        if (previous_activity.equals("finished")){

            if (isDeleted) {

                galleryToHomeAds();
            } else {

                galleryToFinishAds();
            }

        } else if (previous_activity.equals("main")){

            galleryToHomeAds();
        } else {

            GalleryActivity.this.finish();
        }
    }

    /**
     * Shows the leaving-gallery ad, then opens MainActivity in a cleared task and closes this
     * screen, all inside onAdsEnd.
     */
    public void galleryToHomeAds() {

        AdsManager.showAdsLeavingGalleryPage(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {

                Intent home = new Intent(GalleryActivity.this, MainActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TASK with NEW_TASK leaves MainActivity as the only activity in the task.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);

                GalleryActivity.this.finish();

            }

            @Override
            public void onAdsError(String placementName, String error) {

                Log.d(placementName, error);

            }
        }, mContext);
    }

    /**
     * Unlike galleryToImageAds, this stores no new gallery path. FinishedActivity then shows the
     * previously stored gallery path, or the finished path if none was stored.
     */
    public void galleryToFinishAds() {

        AdsManager.showAdsLeavingGalleryPage(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                Intent finished = new Intent(GalleryActivity.this, FinishedActivity.class);
                finished.putExtra("activity", "gallery");
                startActivity(finished);
                GalleryActivity.this.finish();
            }

            @Override
            public void onAdsError(String placementName, String error) {

                Log.d(placementName, error);
            }
        }, mContext);
    }

    /**
     * Runs when a picture is tapped. After the ad it stores the picture in Global and opens
     * FinishedActivity with "gallery" as the source.
     */
    public void galleryToImageAds(String path) {
        AdsManager.showAdsLeavingGalleryPage(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                // Marks in shared AppConstant state that the current picture came from the
                // gallery.
                AppConstant.FROM_GALLERY = true;
                mGlobal.setGalleryPicturePath("file://" + path);
                // The picture is decoded at screen size and kept on Global so other screens can
                // use the bitmap without reading the file again.
                mGlobal.setGalleryPicture(Utils.loadBitmap(path, Utils.getScreenWidth(GalleryActivity.this), Utils.getScreenHeight(GalleryActivity.this)));
                Intent finished = new Intent(GalleryActivity.this, FinishedActivity.class);
                finished.putExtra("activity", "gallery");
                startActivity(finished);
                GalleryActivity.this.finish();
            }

            @Override
            public void onAdsError(String placementName, String error) {

                Log.d(placementName, error);
            }
        }, mContext);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // IronSource needs these lifecycle calls to manage its ads for the current activity.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}

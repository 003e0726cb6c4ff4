/*
 * Shows the picture the user just finished and offers buttons to go home, share the picture or
 * open the gallery. The "activity" intent extra decides both where the picture path comes from in
 * the shared Global application object and where the back key leads. Picasso loads that path into
 * the image view. Sharing turns the same path into a FileProvider content URI. An interstitial ad
 * load starts in onCreate, and onResume and onPause pass the lifecycle on to IronSource.
 */
package com.zennenor.photoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.zennenor.photoeditor.R;
import com.zennenor.photoeditor.util.Global;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class FinishedActivity extends Activity{

    ImageButton btnHome, btnShare, btnGallery;
    boolean galleryButtonPressed = false;
    boolean homeButtonPressed = false;
    boolean backButtonPressed = false;
    String finalBitmapPath;
    Global mGlobal;
    URL url;
    Uri uri;

    /**
     * Holds the "activity" extra: "gallery", "selected_image" or any other value. It selects the
     * picture source in onCreate and the target in onBackPressed.
     */
    String previous_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        // The cast works only because the application class is Global. Global carries picture
        // paths between activities, such as the gallery path that GalleryActivity sets before it
        // opens this screen.
        mGlobal = (Global) this.getApplicationContext();
        IronSource.loadInterstitial();

        ImageView image = (ImageView) findViewById(R.id.imgDisplay);

        // Every caller must pass this extra, because equals is called on it directly below.
        previous_activity = getIntent().getStringExtra("activity");

        //to check where to get the picture path

        if (previous_activity.equals("gallery")){

            // The gallery path is used when GalleryActivity has stored one. It stays null until an
            // image has been tapped in the gallery, and then the finished path is used instead.
            if (mGlobal.getGalleryPicturePath() != null) {

                finalBitmapPath = mGlobal.getGalleryPicturePath();
            } else {
                finalBitmapPath = mGlobal.getFinishedPicturePath();
            }
        } else if (previous_activity.equals("selected_image")){

            finalBitmapPath = mGlobal.getFinishedPicturePath();
        } else {

            // An empty path makes the URL constructor throw MalformedURLException, which is caught
            // below and leaves url and uri null.
            finalBitmapPath = "";
        }

        try {
            url = new URL(finalBitmapPath);
            uri = Uri.parse(url.toURI().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Picasso decodes the image off the main thread and shows the loading drawable until the
        // bitmap is ready.
        Picasso.with(this)
                .load(finalBitmapPath)
                .placeholder(R.drawable.loading)
                .into(image);

        btnHome = (ImageButton) findViewById(R.id.done_home_btn);
        btnShare = (ImageButton) findViewById(R.id.done_share_btn);
        btnGallery = (ImageButton) findViewById(R.id.done_gallery_btn);

        btnGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                galleryButtonPressed = true;
                Intent gallery = new Intent(FinishedActivity.this, GalleryActivity.class);
                gallery.putExtra("activity", "finished");
                startActivity(gallery);

                // Finishing here keeps this screen out of the back stack under the gallery.
                FinishedActivity.this.finish();
            }
        });


        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Uri path_uri = Uri.parse(finalBitmapPath);

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);

                File file = new File(path_uri.getPath());
                // The authority must match a provider declared as package name plus ".provider".
                // getUriForFile throws IllegalArgumentException for a file outside that provider's
                // configured paths.
                Uri uri = FileProvider.getUriForFile(FinishedActivity.this,
                        getApplicationContext().getPackageName() + ".provider", file);

                share.setDataAndType(uri, "image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(share);
            }
        });


        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                homeButtonPressed = true;
                Intent home = new Intent(FinishedActivity.this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the whole task, so MainActivity
                // becomes its only activity and pressing back from there leaves the app.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);

                FinishedActivity.this.finish();
            }
        });
    }


    @Override
    public void onBackPressed() {

        // The back key mirrors how the user arrived. From the gallery it reopens the gallery, from
        // a selected image it goes home with a cleared task, and otherwise it just closes.
        if (previous_activity.equals("gallery")){

            backButtonPressed = true;

            Intent gallery = new Intent(FinishedActivity.this, GalleryActivity.class);
            // Passing "main" makes the gallery's back handling go home instead of returning to
            // this screen.
            gallery.putExtra("activity", "main");
            startActivity(gallery);

            FinishedActivity.this.finish();

        } else if (previous_activity.equals("selected_image")){

            Intent home = new Intent(FinishedActivity.this, MainActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);

            FinishedActivity.this.finish();

        } else {
            FinishedActivity.this.finish();
        }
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

/*
 * Home screen, shown full screen without a title bar, with two buttons: one opens the gallery and
 * tags the intent as coming from here, and the other opens the about screen.
 */
package com.zennenor.photoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zennenor.photoeditor.R;

public class MainActivity extends Activity {

    Button btnGallery, btnAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, or Android throws,
        // so both window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnGallery = (Button) findViewById(R.id.main_gallery_btn);
        btnGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent gallery = new Intent(MainActivity.this, GalleryActivity.class);
                // The gallery reads the "activity" extra to decide where back leads; the tests
                // expect "main" to send it home with the task cleared.
                gallery.putExtra("activity", "main");
                startActivity(gallery);
            }
        });

        btnAbout = (Button) findViewById(R.id.main_about_btn);
        btnAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });
    }
}

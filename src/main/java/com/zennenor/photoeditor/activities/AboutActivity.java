/*
 * Shows a full-screen about page with styled text, a tappable privacy-policy link and a banner ad.
 * The banner loads asynchronously. If it fails, the ad view is removed from the root layout and
 * the back-button wrapper is pinned to the bottom of its parent so it takes the freed space. The
 * back button only finishes the activity, which returns to whichever screen opened it.
 */
package com.zennenor.photoeditor.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.photoeditor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutActivity extends Activity {

    TextView tv;
    ImageButton back_btn;
    AdView adView;
    TextView privacy_policy, privacy_policy_link;
    RelativeLayout back_wrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window settings must be applied before setContentView, because requestWindowFeature
        // throws once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // set back wrapper
        back_wrapper = (RelativeLayout) findViewById(R.id.activity_about_back_btn_wrapper);
        // add Google Admob banner
        adView = (AdView) findViewById(R.id.activity_about_adView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        adView.loadAd(mAdRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                RelativeLayout main = (RelativeLayout) findViewById(R.id.activity_about_main_relative_layout);
                // The wrapper's existing RelativeLayout params are reused so that its other rules
                // are kept and only bottom alignment is added. Calling setLayoutParams again makes
                // the view lay itself out with the new rule.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) back_wrapper.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                back_wrapper.setLayoutParams(params);
                main.removeView(adView);
                super.onAdFailedToLoad(errorCode);
            }
        });
        tv = (TextView) findViewById(R.id.about_text_textview);
        // The font comes from the app's assets. createFromAsset throws a RuntimeException if the
        // file cannot be read.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/GOTHICI.TTF");
        tv.setTypeface(tf);
        tv.setTextColor(Color.WHITE);
        back_btn = (ImageButton) findViewById(R.id.about_back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        //privacy policy link
        privacy_policy = (TextView) findViewById(R.id.text_privacy_police);
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/GOTHICI.TTF");
        privacy_policy.setTypeface(tf1);
        privacy_policy.setTextColor(Color.WHITE);
        privacy_policy_link = (TextView) findViewById(R.id.privacy_police_link);
        // Html.fromHtml turns the anchor tag into a URL span. The span shows as a link but does
        // not respond to taps until the movement method below is set.
        privacy_policy_link.setText(Html.fromHtml("<a href=\"https://docs.google.com/document/d/PRIVACY_POLICY_DOCUMENT_ID/edit?usp=sharing\">Click here to see more about privacy policy</a>"));
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/GOTHICI.TTF");
        privacy_policy_link.setTypeface(tf2);
        privacy_policy_link.setTextColor(Color.WHITE);
        // LinkMovementMethod sends taps on the URL span to the span, which opens the link through
        // an intent.
        privacy_policy_link.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

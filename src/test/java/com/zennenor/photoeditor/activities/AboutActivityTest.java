/*
 * Robolectric test of the about screen, reached as a user reaches it: home is launched, its about
 * button clicked, and the intent home really started builds the about activity. It checks fonts,
 * colours and the policy link, then runs the main looper so the stub banner's failed load is
 * delivered, and expects the banner gone, the back wrapper at the bottom and back to finish.
 */
package com.zennenor.photoeditor.activities;

import static com.zennenor.photoeditor.activities.MainActivityTest.launch;
import static com.zennenor.photoeditor.activities.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTextsAndLinkDropsFailedBannerAndCloses() {
        MainActivity main = launch();
        main.findViewById(R.id.main_about_btn).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                started(main, AboutActivity.class)).setup().get();

        Typeface font = Typeface.createFromAsset(about.getAssets(), "fonts/GOTHICI.TTF");
        for (int id : new int[]{R.id.about_text_textview, R.id.text_privacy_police, R.id.privacy_police_link}) {
            TextView text = about.findViewById(id);
            // An identity check: it passes only if createFromAsset returns the very Typeface
            // object the activity set on each view.
            assertSame(font, text.getTypeface());
            assertEquals(Color.WHITE, text.getCurrentTextColor());
        }
        TextView link = about.findViewById(R.id.privacy_police_link);
        assertEquals("Click here to see more about privacy policy", link.getText().toString());
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("https://docs.google.com/document/d/PRIVACY_POLICY_DOCUMENT_ID/edit?usp=sharing",
                spans[0].getURL());
        // Without LinkMovementMethod the URLSpan is drawn but tapping it does nothing.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);

        // Delivers the runnable the AdView stub posted, which calls onAdFailedToLoad; the two
        // checks below hold only after that callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(about.findViewById(R.id.activity_about_adView));
        RelativeLayout.LayoutParams wrapper = (RelativeLayout.LayoutParams)
                about.findViewById(R.id.activity_about_back_btn_wrapper).getLayoutParams();
        // getRules() stores RelativeLayout.TRUE for a rule that is set, so this shows the wrapper
        // was pinned to the bottom once the banner went.
        assertEquals(RelativeLayout.TRUE, wrapper.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        about.findViewById(R.id.about_back_btn).performClick();
        assertTrue(about.isFinishing());
    }
}

package com.zalvirex.motogpfUllrace;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvirex.motogpfUllrace.activities.MainActivity;
import com.zalvirex.motogpfUllrace.preferences.About;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalvirex.motogpfUllrace.TestSupport.follow;
import static com.zalvirex.motogpfUllrace.TestSupport.pickDrawerItem;
import static com.zalvirex.motogpfUllrace.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request form and About. */
@RunWith(RobolectricTestRunner.class)
public class RequestAboutTest {

    @Test
    public void aRequestIsMailedAndAnEmptyOneRefused() {
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.drawer_request);
        EditText field = (EditText) main.findViewById(R.id.request_text);
        main.findViewById(R.id.request_send).performClick();
        assertEquals(main.getString(R.string.request_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        field.setText("More race replays");
        main.findViewById(R.id.request_send).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + main.getString(R.string.request_mail), mail.getDataString());
        assertEquals("More race replays", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        MainActivity main = startMain();
        pickDrawerItem(main, R.id.drawer_about);
        About about = follow(main, About.class);
        String text = ((TextView) about.findViewById(R.id.about_text)).getText().toString();
        assertTrue(text.startsWith(main.getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME));
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}

/*
 * Checks the ad report email. send starts a chooser with FLAG_ACTIVITY_NEW_TASK and records it as
 * the latest BrandSafetyUtils detected click. The chooser wraps an ACTION_SEND_MULTIPLE email
 * whose body is the intro, one "key : value" line per response field, a separator, then the
 * response content. emailOf runs those shared checks and returns the inner email, so each test
 * checks only its headers and body.
 */
package com.fyber.inneractive.sdk.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.fyber.inneractive.sdk.content.AdContent;
import com.fyber.inneractive.sdk.content.AdRequest;
import com.fyber.inneractive.sdk.response.AdResponseData;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdReportEmailerTest {
    /**
     * The heading and separator that open every report body.
     */
    private static final String INTRO = "A problematic ad was detected! Please find detailed information below.\n=================\n";

    private static Intent emailOf(AdContent<AdResponseData> content) {
        Application app = RuntimeEnvironment.getApplication();
        new AdReportEmailer(app, content).send();
        // The chooser is read from the application's shadow, so send starts it from the
        // application context; that context needs the new-task flag checked next.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // detectedClicks is static, so its last entry is the one this send added.
        assertSame(chooser, BrandSafetyUtils.detectedClicks.get(BrandSafetyUtils.detectedClicks.size() - 1).first);
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void fullResponseListsItsFieldsThenTheContent() {
        AdResponseData data = new AdResponseData();
        data.responseContent = "<vast/>";
        data.sessionId = "s-1";
        data.adType = "video";
        data.width = 320;
        data.height = 50;
        Intent email = emailOf(new AdContent<>(new AdRequest("spot-9"), data));

        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertArrayEquals(new String[] {"support@reports.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is matched by pattern because it embeds the current date and time, followed
        // by text that can vary.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).matches("Acme Ad Report - \\d+/\\d+/\\d{4} \\d\\d:\\d\\d:\\d\\d .+"));
        // No attachments are sent, but the stream list is present and empty.
        assertTrue(email.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri.class).isEmpty());
        // returned_ad_size prints width and height as {320, 50}, and a blank line and the
        // separator come before the content.
        assertEquals(INTRO + "sdk_version : 7.2.1\ndevice_model : " + Build.MODEL + "\napp_id : spot-9\nsession_id : s-1\n"
                + "ad_type : video\nreturned_ad_size : {320, 50}\n\n=================\n<vast/>",
                email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingResponseOrContentGivesTheIntroAndNull() {
        String empty = INTRO + "\n=================\nnull";
        assertEquals(empty, emailOf(null).getStringExtra(Intent.EXTRA_TEXT));
        AdResponseData noContent = new AdResponseData();
        noContent.sessionId = "s-2";
        // Setting sessionId here shows the field lines are left out whenever the content is
        // missing, not only when the whole response is null.
        assertEquals(empty, emailOf(new AdContent<>(new AdRequest(null), noContent)).getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Builds and sends an email report about one ad. The constructor creates a multi-recipient send
 * intent, fills the subject, recipient and a key-value body drawn from the ad's request and
 * response data, then joins that body with the response content to form the message text. send()
 * attaches the attachments list, wraps the intent in a chooser and launches it. The static helpers
 * stand between the class and the Intent and Context calls: each logs the call and handles a null
 * intent before delegating.
 */
package com.fyber.inneractive.sdk.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fyber.inneractive.sdk.content.AdContent;
import com.fyber.inneractive.sdk.response.AdResponseData;
import com.fyber.inneractive.sdk.util.DeviceUtils;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.InneractiveCameraBridge;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class AdReportEmailer {
    /**
     * Passed as the stream extra only in send(), so whatever it holds at that moment is attached.
     */
    private ArrayList<Uri> attachments;
    private final Context context;
    private Intent emailIntent;
    private final String timestamp;
    private final AdContent<AdResponseData> adResponse;
    private String reportBody;
    private String reportUrl;

    public AdReportEmailer(Context context, AdContent<AdResponseData> adResponse) {
        this.context = context;
        this.adResponse = adResponse;
        this.attachments = new ArrayList();
        // Captured once at construction; "kk" prints hours 1 to 24, so midnight appears as 24, and
        // Locale.US keeps the text independent of the device locale.
        this.timestamp = new SimpleDateFormat("M/d/yyyy kk:mm:ss z", Locale.US).format(new Date());

        String recipient = "support@reports.example";

        String mimeType = "plain/text";
        Uri uri = Uri.parse("mailto:");
        this.emailIntent = new Intent("android.intent.action.SEND_MULTIPLE", uri);
        setType(this.emailIntent, mimeType);
        putExtra(this.emailIntent, "android.intent.extra.EMAIL", new String[] {recipient});
        StringBuilder body = new StringBuilder();

        // Reads the response data only when an ad response exists, so the check on the next line
        // cannot hit a null receiver.
        AdResponseData adResponseData = (!(this.adResponse == null) ? this.adResponse.getResponseData() : null);
        // If any part is missing, the body stays empty and only the intro and response content
        // reach the email.
        if(adResponse != null && adResponseData != null && adResponseData.responseContent != null) {
            appendField(body, "sdk_version", "7.2.1");
            appendField(body, "device_model", DeviceUtils.getDeviceModel());
            if(adResponse.getAdRequest().getSpotId() != null) {
                appendField(body, "app_id", adResponse.getAdRequest().getSpotId());
            }

            if(adResponseData.sessionId != null) {
                appendField(body, "session_id", adResponseData.sessionId);
            }

            appendField(body, "ad_type", String.valueOf(adResponseData.adType));

            // For a width of 320 and a height of 50, this yields "{320, 50}".
            String size = "{" + adResponseData.width + ", " + adResponseData.height + "}";
            appendField(body, "returned_ad_size", size);
        }

        this.reportBody = body.toString();
        // The raw response content becomes the second section of the email text, after the
        // key-value body.
        this.reportUrl = (this.adResponse != null && this.adResponse.getResponseData() != null ?
                this.adResponse.getResponseData().responseContent :
                null);
        putExtra(this.emailIntent, "android.intent.extra.SUBJECT",
                "Acme Ad Report - " + this.timestamp);
        // Must run after emailIntent exists and both report fields are set, since it reads neither
        // from arguments alone but writes into the intent.
        setBodyText(this.reportBody, this.reportUrl);
    }

    public final void send() {
        // Set here, not in the constructor, so attachments added after construction are included.
        putParcelableArrayListExtra(this.emailIntent, "android.intent.extra.STREAM", this.attachments);
        Intent sendIntent = createChooser(this.emailIntent, "Send Email...");
        // The new-task flag lets the chooser start from a context that is not an Activity.
        addFlags(sendIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(this.context, sendIntent);
    }

    private static void appendField(StringBuilder stringBuilder, String fieldName, String value) {
        // Produces one line per field, for example "returned_ad_size : {320, 50}\n".
        stringBuilder.append(fieldName).append(" : ").append(value).append("\n");
    }

    private void setBodyText(String... content) {

        StringBuilder bodyBuffer = new StringBuilder();

        // A separator goes only between entries: with the body "a\n" and content "u", the result
        // is "a\n", the separator line, then "u".
        for(int i = 0; i < content.length; ++i) {
            bodyBuffer.append(content[i]);
            if(i != content.length - 1) {
                bodyBuffer.append("\n=================\n");
            }
        }

        String introMessage = "A problematic ad was detected! Please find detailed information below.\n=================\n";
        String body = introMessage + bodyBuffer.toString();
        putExtra(this.emailIntent, "android.intent.extra.TEXT", body);
    }

    /**
     * Does nothing on a null intent; otherwise passes it to BrandSafetyUtils.detectAdClick before
     * InneractiveCameraBridge starts the activity.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.inneractive");
        InneractiveCameraBridge.activityStartActivity(context, intent);
    }

    public static Intent addFlags(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            // On a null intent, returns the object from DexBridge.generateEmptyObject instead of
            // calling addFlags; the other helpers below follow the same pattern.
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

    public static Intent createChooser(Intent target, CharSequence title) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->createChooser(Landroid/content/Intent;Ljava/lang/CharSequence;)Landroid/content/Intent;");
        if (target == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        // Returns a new chooser intent, so callers must use the return value rather than the
        // target.
        return Intent.createChooser(target, title);
    }

    public static Intent putExtra(Intent intent, String name, String value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        return intent.putExtra(name, value);
    }

    public static Intent putExtra(Intent intent, String name, String[] value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;[Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        return intent.putExtra(name, value);
    }

    public static Intent putParcelableArrayListExtra(Intent intent, String name, ArrayList value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putParcelableArrayListExtra(Ljava/lang/String;Ljava/util/ArrayList;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putParcelableArrayListExtra(name, value);
    }

    public static Intent setType(Intent intent, String type) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setType(Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        return intent.setType(type);
    }
}

/*
 * Builds JSON crash reports and decides which SDK's stack frame a throwable should be blamed on.
 * findOriginFrame searches the deepest cause first and uses createFrame to sort each stack element
 * into app code, a SafeDK partial or internal marker, a mapped SDK, a generic SafeDK frame or a
 * system class. It stops at the first frame that is not a marker. buildReport then combines that
 * frame with SafeDK metadata, package info, Build fields, the full stack trace, the SDK id and
 * version, and the session id. context must be set before buildReport or createFrame runs, because
 * both dereference it.
 */
package com.safedk.android.analytics.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.safedk.android.SafeDK;
import com.safedk.android.utils.SdksMapping;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class b {
    public final static String PARTIAL_MARKER = "com.safedk.partial!";
    public final static String INTERNAL_MARKER = "com.safedk.internal!";
    public final static String APPLICATION_TYPE = "application";
    private static final String INTERNAL_PACKAGE_PREFIX = "com.safedk.android.internal";
    protected static final String SAFEDK_PACKAGE = "com.safedk";
    private static final String INTERNAL_PARTIALS_PACKAGE = "com.safedk.android.internal.partials";
    private static final String INTERNAL_SPECIAL_PACKAGE = "com.safedk.android.internal.special";
    protected static final String PREFETCH_CREATIVE_INFOS_KEY = "PREFETCH_CREATIVE_INFOS";
    protected static final String LOADED_URLS_KEY = "LOADED_URLS";
    private static final String INSTALLATION_ID_KEY = "INSTALLATION_ID";
    private static final String REPORT_ID_KEY = "REPORT_ID";
    private static final String APP_VERSION_CODE_KEY = "APP_VERSION_CODE";
    private static final String APP_VERSION_NAME_KEY = "APP_VERSION_NAME";
    private static final String ANDROID_VERSION_KEY = "ANDROID_VERSION";
    private static final String PACKAGE_NAME_KEY = "PACKAGE_NAME";
    private static final String APPLICATION_PACKAGE_KEY = "APPLICATION_PACKAGE";
    private static final String BUILD_KEY = "BUILD";
    private static final String STACK_TRACE_KEY = "STACK_TRACE";
    private static final String SDK_KEY = "SDK";
    private static final String SDK_UID_KEY = "SDK_UID";
    private static final String CAUSE_KEY = "CAUSE";
    private static final String USER_CRASH_DATE_KEY = "USER_CRASH_DATE";
    private static final String IS_ANDROID_LOW_MEMORY_KEY = "IS_ANDROID_LOW_MEMORY";
    private static final String SDK_VERSION_KEY = "SDK_VERSION";
    private static final String USER_SESSION_ID_KEY = "USER_SESSION_ID";
    private static final String SAFEDK_METHOD_MARKER = ".safedk_";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    private static final Set<String> IO_METHOD_NAMES = new HashSet<>(Arrays.asList("read", "write", "close"));
    private static final Set<String> SYSTEM_PACKAGE_PREFIXES = new HashSet<>(Arrays.asList(
            "android", "androidx", "com.android", "dalvik", "java", "javax", "junit.framework", "junit.runner",
            "org.apache", "org.json", "org.w3c", "org.xml", "org.xmlpull"));
    /**
     * Stays null when the no-argument constructor runs while SafeDK.getInstance() is null.
     */
    protected Context context = null;

    public b() {
        if (SafeDK.getInstance() != null) {
            context = SafeDK.getInstance().g();
        }
    }

    public b(Context context) {
        this.context = context;
    }

    /**
     * originFrame must be non-null, since it is dereferenced without a check; getPackageInfo's
     * NameNotFoundException propagates to the caller.
     */
    protected JSONObject buildReport(Throwable exception, g originFrame) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject result = new JSONObject();

        JSONObject metaData = SafeDK.getInstance().p().c();
        metaData.put("safedkClientVersion", "1.9.17");
        metaData.put("userId", SafeDK.getInstance().getUserId());
        metaData.put("appUid", SafeDK.getInstance().d());
        metaData.put("testing", SafeDK.getInstance().f());
        result.put("metaData", metaData);

        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        // Build device info
        result.put(BUILD_KEY, buildDeviceInfo());

        // Set android version
        result.put(ANDROID_VERSION_KEY, Build.VERSION.RELEASE);

        result.put(APP_VERSION_CODE_KEY, Integer.toString(pi.versionCode));
        result.put(APP_VERSION_NAME_KEY, pi.versionName);
        result.put(APPLICATION_PACKAGE_KEY, context.getPackageName());
        result.put(PACKAGE_NAME_KEY, context.getPackageName());
        // The exception message is written once, ahead of the whole trace chain.
        result.put(STACK_TRACE_KEY, getStackTraceString(exception.getMessage(), exception));
        result.put(REPORT_ID_KEY, UUID.randomUUID().toString());
        result.put(INSTALLATION_ID_KEY, SafeDK.getInstance().getUserId());
        result.put(USER_CRASH_DATE_KEY, formatCrashDate());
        result.put(SDK_KEY, originFrame.b());
        // describeCause reports the class of the root cause, not of the outer exception.
        result.put(CAUSE_KEY, describeCause(exception, originFrame));
        result.put(IS_ANDROID_LOW_MEMORY_KEY, com.safedk.android.utils.a.b(context));

        String sdkUid = SdksMapping.getSdkUUIDByPackage(originFrame.b());
        // When SdksMapping has no UUID for originFrame.b(), that same value is stored as SDK_UID.
        if (sdkUid == null) {
            sdkUid = originFrame.b();
        }
        result.put(SDK_UID_KEY, sdkUid);

        String sdkVersion = SafeDK.getInstance().c(originFrame.b());
        // A null or empty version or session id leaves its key out of the report entirely.
        if (!TextUtils.isEmpty(sdkVersion)) {
            result.put(SDK_VERSION_KEY, sdkVersion);
        }

        String sessionId = com.safedk.android.analytics.events.a.a().a(null);
        if (!TextUtils.isEmpty(sessionId)) {
            result.put(USER_SESSION_ID_KEY, sessionId);
        }

        return result;
    }

    private JSONObject buildDeviceInfo() {
        JSONObject constants = new JSONObject();
        addStaticFields(Build.class, "", constants);
        addStaticFields(Build.VERSION.class, Build.VERSION.class.getSimpleName(), constants);
        return constants;
    }

    private String describeCause(Throwable exception, g originFrame) {
        while (exception.getCause() != null) {
            exception = exception.getCause();
        }

        // Class.toString adds a "class " prefix, so a root IllegalStateException gives "class
        // java.lang.IllegalStateException: " followed by originFrame.a().toString().
        return exception.getClass().toString() + (originFrame != null ? ": " + originFrame.a().toString() : "");
    }

    /**
     * Add static fields of a class represented by the template to the container.
     *
     * @param template       class to represent
     * @param group          prefix for the field names, may be empty
     * @param container      container for the write iteration results.
     */
    private void addStaticFields(Class<?> template, String group, JSONObject container) {

        StringBuilder missedFields = new StringBuilder();
        // getFields returns public fields, and get(null) reads them statically; a non-static field
        // would throw, and the generic catch skips it.
        Field[] markedFields = template.getFields();

        // Iterate over fields
        for (Field classField : markedFields) {
            StringBuilder fieldName = new StringBuilder();

            // Example: group "VERSION" and field SDK_INT give the key "VERSION.SDK_INT", while an
            // empty group gives plain "MODEL".
            if (group != null && group.length() > 0) {
                fieldName.append(group).append('.');
            }

            fieldName.append(classField.getName());

            try {
                Object value = classField.get(null);
                if (value != null) {
                    // Array fields such as Build.SUPPORTED_ABIS are wrapped as a JSONArray so each
                    // element becomes a JSON value.
                    if (classField.getType().isArray()) {
                        container.put(fieldName.toString(), new JSONArray(value));
                    } else {
                        container.put(fieldName.toString(), value);
                    }
                }
            } catch (IllegalArgumentException e) {
                missedFields.append("N/A");
            } catch (IllegalAccessException e) {
                missedFields.append("N/A");
            } catch (JSONException ignore) {

            } catch (Exception e) {
            }
        }
    }

    protected String getStackTraceString(String message, Throwable exception) {
        String result;

        // Print current error stack trace
        Throwable current = exception;

        // Write current stack trace and all causes
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        if (message != null && !TextUtils.isEmpty(message)) {
            pw.println(message);
        }

        // Prints every throwable in the cause chain in turn, outermost first.
        while (current != null) {
            current.printStackTrace(pw);
            current = current.getCause();
        }

        result = sw.toString();
        pw.close();

        return result;
    }

    public g findOriginFrame(Throwable exception) {
        g originFrame = null;

        if (exception != null) {
            // Recursing first means a frame found in a deeper cause wins over any frame of the
            // outer exception.
            originFrame = findOriginFrame(exception.getCause());

            if (originFrame == null) {
                StackTraceElement[] elements = exception.getStackTrace();

                // Example: frames [partial, partial, sdk]; the first is marked PARTIAL and
                // counted, the second is checked with followingPartial true, so unless internal it
                // is labelled "com.safedk" and chosen, and at most one partial and one internal
                // frame are skipped.
                int sequentialPartialClasses = 0;
                int sequentialInternalClasses = 0;

                for (int i =0; i < elements.length; i++) {
                    g sfi = createFrame(elements[i], sequentialPartialClasses > 0, sequentialInternalClasses > 0);
                    // The last inspected frame is returned when no origin frame is found
                    originFrame = sfi;

                    // Null results (system classes) are passed over but still overwrite
                    // originFrame, so a stack that never breaks yields the last element's result,
                    // possibly null or a marker frame.
                    if (sfi != null) {
                        // Is it a partial class part?
                        if (sfi.b().equals(PARTIAL_MARKER)) {
                            sequentialPartialClasses++;
                        } else if (sfi.b().equals(INTERNAL_MARKER)) {
                            sequentialInternalClasses++;
                        } else {
                            originFrame.a(i);
                            break;
                        }
                    }
                }
            }
        }

        return originFrame;
    }

    /**
     * With both flags true the partial and internal checks are skipped, so any SafeDK class is
     * labelled "com.safedk".
     */
    public g toFrame(StackTraceElement element) {
        return createFrame(element, true, true);
    }

    public g createFrame(StackTraceElement element, boolean followingPartial, boolean followingInternal) {

        g sfi = null;

        String className = element.getClassName();

        // The app package is checked first as a bare prefix, so app classes never reach the SDK
        // mapping.
        if (className.startsWith(context.getPackageName())) {
            sfi = new g(element);
        } else if (className.startsWith(SAFEDK_PACKAGE)) {
            if (!followingPartial && isPartialFrame(element)) {
                sfi = new g(element, PARTIAL_MARKER);
            } else if (!followingInternal && isInternalFrame(element)) {
                sfi = new g(element, INTERNAL_MARKER);
            } else {
                sfi = new g(element, SAFEDK_PACKAGE);
            }
        } else {
            // Mapped classes get the SDK name, unmapped non-system classes get the one-argument
            // frame, and system classes give null.
            String sdkName =  SdksMapping.getSdkPackageByClass(className);

            if (!TextUtils.isEmpty(sdkName)) {
                sfi = new g(element, sdkName);
            } else if (!isSystemClass(className)) {
                sfi = new g(element);
            }
        }

        return sfi;
    }

    private boolean isSystemClass(String className) {
        boolean systemClass = false;
        for (String packageName : SYSTEM_PACKAGE_PREFIXES) {
            // The trailing dot keeps "java" from matching "javax.crypto.Cipher" and "android" from
            // matching "androidx.core"; those are covered by their own entries.
            String prefix = packageName + ".";
            if (className.startsWith(prefix)) {
                systemClass  = true;
                break;
            }
        }

        return systemClass;
    }

    private boolean isSdkFile(StackTraceElement element) {
        String fileName = element.getFileName();
        boolean result = false;

        if (fileName != null) {
            Set<String> sdkNames = SdksMapping.getAllSdkNames();
            for (String sdkName : sdkNames) {
                // Matches when the source file name starts with any known SDK name; a null file
                // name never matches.
                if (fileName.startsWith(sdkName)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private boolean isPartialFrame(StackTraceElement element) {
        String className = element.getClassName();

        // A frame counts as partial if its class is in the special package, or it is in the
        // partials package and its file matches an SDK, or its method name contains ".safedk_".
        return (className.startsWith(INTERNAL_SPECIAL_PACKAGE) || (className.startsWith(INTERNAL_PARTIALS_PACKAGE) && isSdkFile(element)) || element.getMethodName().contains(SAFEDK_METHOD_MARKER));
    }

    private boolean isInternalFrame(StackTraceElement element) {

        String className = element.getClassName();

        // Only read, write and close methods in the internal package count as internal frames.
        return className.startsWith(INTERNAL_PACKAGE_PREFIX) && IO_METHOD_NAMES.contains(element.getMethodName());
    }

    private String formatCrashDate() {
        // A new formatter on each call, with English locale so digits and names do not vary by
        // device locale; format(Object) accepts the long millis boxed as a Number.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        return format.format(System.currentTimeMillis());
    }
}

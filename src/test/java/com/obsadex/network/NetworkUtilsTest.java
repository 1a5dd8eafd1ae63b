/*
 * Checks that NetworkUtils.isProxySet reports a proxy only when http.proxyHost is set and
 * http.proxyPort parses as a number. The fields capture both system properties when the test
 * object is built, and tearDown puts them back, since system properties are shared by every test
 * in the JVM.
 */
package com.obsadex.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private final String host = System.getProperty("http.proxyHost");
    private final String port = System.getProperty("http.proxyPort");

    @After
    public void tearDown() {
        restore("http.proxyHost", host);
        restore("http.proxyPort", port);
    }

    /**
     * A null saved value means the property was unset, so it is cleared rather than set.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    @Test
    public void proxyNeedsBothAHostAndANumericPort() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "3128");
        assertTrue(NetworkUtils.isProxySet(RuntimeEnvironment.getApplication()));
        // A non-numeric port counts as no proxy.
        System.setProperty("http.proxyPort", "none");
        assertFalse(NetworkUtils.isProxySet(RuntimeEnvironment.getApplication()));
        System.clearProperty("http.proxyPort");
        assertFalse(NetworkUtils.isProxySet(RuntimeEnvironment.getApplication()));
        System.setProperty("http.proxyPort", "3128");
        // A numeric port without a host also counts as no proxy.
        System.clearProperty("http.proxyHost");
        assertFalse(NetworkUtils.isProxySet(RuntimeEnvironment.getApplication()));
    }
}

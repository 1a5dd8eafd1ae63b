/*
 * Checks the EvriRiaSdk facade. init with a non-blank site id stores the raw id and, in the
 * background, registers an "EvriRia" partner with the manager from jl.a() using the trimmed id. A
 * blank id stores and registers nothing, and a later init changes neither. Consent set by init or
 * by the setter reads back, and enabledLogs switches the ia log level between two values.
 */
package com.evriria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.inmobi.ia;
import com.inmobi.ia.a;
import com.inmobi.jl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvriRiaSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initPreInitializesOnceInBackgroundWithTrimmedId() throws Exception {
        jl manager = jl.a();
        // An empty id is ignored: after a pause no id is stored and no partner is registered.
        EvriRiaSdk.init(context, "");
        Thread.sleep(200);
        assertNull(EvriRiaSdk.getSiteId());
        assertTrue(manager.partners.isEmpty());

        EvriRiaSdk.init(context, " 42 ");
        // Polls up to 100 times at 50 ms, about five seconds, because init returns before the
        // background work registers the partner.
        for (int i = 0; i < 100 && !manager.h("EvriRia"); i++) {
            Thread.sleep(50);
        }
        // The partner gets the trimmed "42" while getSiteId below still returns the raw " 42 ".
        assertEquals("{\"siteId\":\"42\"}", manager.partners.get("EvriRia").toString());
        assertEquals(" 42 ", EvriRiaSdk.getSiteId());

        // A second non-blank init changes neither the stored id nor the partner entry, so only the
        // first one counts.
        EvriRiaSdk.init(context, "7");
        Thread.sleep(200);
        assertEquals(" 42 ", EvriRiaSdk.getSiteId());
        assertEquals("{\"siteId\":\"42\"}", manager.partners.get("EvriRia").toString());
    }

    @Test
    public void consentFromInitOrSetterComesBack() {
        EvriRiaSdk.init(context, "", true);
        assertTrue(EvriRiaSdk.getGdprConsentFlag(context));
        EvriRiaSdk.setGdprConsentFlag(context, false);
        assertFalse(EvriRiaSdk.getGdprConsentFlag(context));
    }

    @Test
    public void enabledLogsSetsInMobiLevel() {
        EvriRiaSdk.enabledLogs(true);
        assertEquals(a.c, ia.a);
        EvriRiaSdk.enabledLogs(false);
        assertEquals(a.a, ia.a);
    }
}

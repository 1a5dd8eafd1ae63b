/*
 * Checks that a report's string form gains network fields only while the general-data authority is
 * granted.
 */
package com.obsadex.report;

import static org.junit.Assert.assertEquals;

import com.mintegral.msdk.base.controller.a;
import com.mintegral.msdk.base.utils.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {
    @After
    public void tearDown() {
        // Puts back the app id and re-grants the authority that the test revokes, so later tests
        // start from the same state.
        a.d().setAppId(null);
        com.mintegral.msdk.base.controller.authoritycontroller.a.a().setAuthority("authority_general_data", true);
    }

    @Test
    public void networkFieldsNeedTheGeneralDataAuthority() {
        a.d().setAppId("app9");
        ReportData data = new ReportData();
        data.setFromPkg("pkg");
        data.setTitle("t");
        data.setUrl("u");
        // The network type and its label come from the running environment, so the expected text
        // is built from the same calls instead of being fixed.
        int type = d.n(RuntimeEnvironment.getApplication());
        String base = "key=2000051&fromPkg='pkg&title=t&url=u&appId=app9";
        assertEquals(base + "&network=" + type + "&networkStr=" + d.a(RuntimeEnvironment.getApplication(), type), data.toString());
        com.mintegral.msdk.base.controller.authoritycontroller.a.a().setAuthority("authority_general_data", false);
        assertEquals(base, data.toString());
    }
}

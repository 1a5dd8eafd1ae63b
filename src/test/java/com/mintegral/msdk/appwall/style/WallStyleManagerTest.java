/*
 * Checks that getStyle gives a fallback style for a unit never saved (unit id "23") or saved with
 * unparsable JSON (landing mode 2), and that it reads landing_mode from valid saved JSON.
 */
package com.mintegral.msdk.appwall.style;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallStyleManagerTest {
    @Test
    public void getStyleFallsBackToTheDefaultOnMissingOrMalformedJson() {
        assertEquals("23", WallStyleManager.getStyle("app", "missing").getUnitId());
        WallStyleManager.saveStyle("app", "bad", "{not json");
        assertEquals(2, WallStyleManager.getStyle("app", "bad").getLandingMode());
        WallStyleManager.saveStyle("app", "good", "{\"unit_id\":\"good\",\"landing_mode\":1}");
        assertEquals(1, WallStyleManager.getStyle("app", "good").getLandingMode());
    }
}

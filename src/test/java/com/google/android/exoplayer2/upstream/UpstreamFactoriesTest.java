/*
 * Exercises two INSTANCE objects from the upstream package: a data source factory whose sources
 * fail on open, and a content type predicate. It also checks how the factory's INSTANCE field
 * comes out when its class is initialized while DexBridge has ExoPlayer switched off. That last
 * test defines the class again through FreshLoader, so its static initializer runs under the
 * switch, and the @After method turns the SDK back on for later tests.
 */
package com.google.android.exoplayer2.upstream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.exoplayer2.util.Predicate;
import com.safedk.android.internal.DexBridge;

import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpstreamFactoriesTest {
    private static final String EXOPLAYER = "com.google.android.exoplayer";

    @After
    public void switchExoPlayerOn() {
        DexBridge.setSDKEnabled(EXOPLAYER, true);
    }

    @Test
    public void dummyFactoryGivesSourceThatFailsToOpen() {
        DataSource source = _$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA.INSTANCE.createDataSource();
        try {
            // Any IOException passes; reaching fail means open returned normally.
            source.open(new DataSpec(Uri.parse("http://localhost/a.mp4")));
            fail("opened a dummy source");
        } catch (IOException expected) {
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contentTypePredicateRejectsPaywallTypes() {
        // Mixed-case "Text/HTML; charset=utf-8" is rejected, so neither case nor a parameter lets
        // a text type through. Empty and null inputs are rejected rather than throwing.
        Predicate<String> predicate = _$$Lambda$HttpDataSource$fz_i4cgBB9tTB1JUdq8hmlAPFIw.INSTANCE;
        assertTrue(predicate.evaluate("video/mp4"));
        assertTrue(predicate.evaluate("application/vnd.apple.mpegurl"));
        assertFalse(predicate.evaluate("text/plain"));
        assertFalse(predicate.evaluate("Text/HTML; charset=utf-8"));
        assertFalse(predicate.evaluate("application/xhtml+xml"));
        assertFalse(predicate.evaluate("application/xml"));
        assertFalse(predicate.evaluate(""));
        assertFalse(predicate.evaluate(null));
    }

    @Test
    public void instanceStaysNullWhenExoPlayerIsOffAtClassLoad() throws Exception {
        DexBridge.setSDKEnabled(EXOPLAYER, false);
        String name = _$$Lambda$DummyDataSource$5JL9ytmtADrptG840gjTuddaBKA.class.getName();
        // Passing true initializes the fresh copy at once, so its static initializer runs now,
        // while the switch is off.
        Class<?> fresh = Class.forName(name, true, new FreshLoader(getClass().getClassLoader(), name));
        assertNull(fresh.getField("INSTANCE").get(null));
    }

    /** Loads one class anew, so that its static initializer runs again; others come from the parent. */
    private static final class FreshLoader extends ClassLoader {
        private final String target;

        FreshLoader(ClassLoader parent, String target) {
            super(parent);
            this.target = target;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Every class but the target, including the types the target refers to, comes from the
            // parent, so only the target's statics are new.
            if (!name.equals(target)) {
                return super.loadClass(name, resolve);
            }
            // The bytes come from the parent's resources under the name with dots turned to
            // slashes, e.g. a.b.C is read from a/b/C.class.
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                byte[] bytes = in.readAllBytes();
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                // Read failures surface as ClassNotFoundException, the checked exception loadClass
                // declares.
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}

/*
 * Sets up player-screen tests with a React context and the module made from the app's package.
 * front makes an activity the context's current one, and idle runs the main looper's queued work.
 */
package com.mitevex.train.sdsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.mitevex.train.sdsf.js.MyReactPackage;
import com.mitevex.train.sdsf.js.VideoActivityModule;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Joins the module as the start does: the app's package makes it, and a screen comes to the front. */
public abstract class ModuleTest {
    protected ReactApplicationContext context;
    protected VideoActivityModule module;

    @Before
    public void createModule() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The cast assumes the package's first module is VideoActivityModule; if it is not, every
        // test fails here.
        module = (VideoActivityModule) new MyReactPackage().createNativeModules(context).get(0);
    }

    protected <T extends Activity> T front(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // A later front call replaces the current activity, so the most recent screen is the one
        // in front.
        context.onHostResume(activity);
        return activity;
    }

    protected static void idle() {
        // This runs only work that is due now; delayed posts stay queued until a test advances the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

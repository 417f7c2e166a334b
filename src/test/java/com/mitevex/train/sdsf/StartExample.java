/*
 * Runs the start once from end to end. It builds the module from the app's package, brings
 * VideoActivity to the front, sends two JS calls and runs the main looper. It then prints what the
 * screen shows and checks the module's name, the title text and the vid.
 */
package com.mitevex.train.sdsf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.mitevex.train.sdsf.js.MyReactPackage;
import com.mitevex.train.sdsf.js.VideoActivityModule;
import com.mitevex.train.sdsf.ui.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, with the host's part that React Native's JS engine would play: the app's package gives
 * the module, the player screen comes to the front, and JS's calls reach it.
 * Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void moduleCallsReachTheScreenInFront() {
        // The cast holds only because Robolectric builds the manifest's application class,
        // MainApplication.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        NativeModule module = new MyReactPackage().createNativeModules(context).get(0);
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // onHostResume sets the context's current activity; without it, the module has no screen
        // to reach.
        context.onHostResume(screen);

        VideoActivityModule js = (VideoActivityModule) module;
        js.setTxtPlay("第1讲 安全生产概论");
        js.goplay("vid-001", "95", true);
        // The title and the player change only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        PolyvVideoView player = screen.findViewById(R.id.video_view);
        String text = ((TextView) screen.findViewById(R.id.txt_play)).getText().toString();
        // The printed line is for whoever runs the example; only the assertions below decide the
        // result.
        System.out.println("module " + module.getName() + " -> " + screen.getClass().getSimpleName()
                + ": title \"" + text + "\", vid " + player.getCurrentVid() + " at "
                + player.getCurrentPosition() + " ms, playing " + player.isPlaying());
        // getName is the name JS uses for the module, which here matches the screen's class name.
        assertEquals("VideoActivity", module.getName());
        assertEquals("第1讲 安全生产概论", text);
        assertEquals("vid-001", player.getCurrentVid());
    }
}

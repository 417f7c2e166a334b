package com.facebook.react;

import android.app.Activity;

/**
 * Stand-in for React Native's ReactActivity: the real one needs AppCompat's resources and the JS
 * engine's native libraries, which can't run here. A plain Activity that names its JS component.
 */
public abstract class ReactActivity extends Activity {
    protected String getMainComponentName() {
        return null;
    }
}

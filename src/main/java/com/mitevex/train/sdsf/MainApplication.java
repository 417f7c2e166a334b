/*
 * Builds the React Native host with the standard package plus MyReactPackage, and hands the
 * download store its context before any screen can reach it.
 */
package com.mitevex.train.sdsf;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.mitevex.train.sdsf.js.MyReactPackage;
import com.mitevex.train.sdsf.uitl.PolyvLoadDbUtlis;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // False turns the developer tools off, so the host runs the JS bundled with the app
            // and not a dev server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new MainReactPackage(), new MyReactPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before PolyvLoadDbUtlis.getInstance, since the instance opens its database with
        // this context.
        PolyvLoadDbUtlis.init(this);
    }
}

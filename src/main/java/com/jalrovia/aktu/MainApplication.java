/*
 * Application subclass that only holds one process-wide static flag.
 */
package com.jalrovia.aktu;

import android.app.Application;

public class MainApplication extends Application {
    // Set once the home tab pager has been built in this process.
    public static boolean isMainFragmentLoaded;
}

/*
 * Gives JHRoute the application context at start-up, before any route call can run.
 */
package com.dorronor.waimai;

import android.app.Application;

import com.dorronor.common.utils.JHRoute;

public class WaimaiApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JHRoute.init(this);
    }
}

/*
 * Application subclass that registers itself with Ctx at start-up and carries a static drmON
 * switch.
 */
package com.edu.examcart.edu;

import android.app.Application;

import com.thefinestartist.utils.content.Ctx;

public class EduExpressionApp extends Application {
    public static boolean drmON;

    @Override
    public void onCreate() {
        super.onCreate();
        Ctx.init(this);
    }
}

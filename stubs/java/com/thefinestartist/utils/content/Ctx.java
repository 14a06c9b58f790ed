package com.thefinestartist.utils.content;

import android.content.Context;
import android.content.Intent;

/** Stand-in for a utility library that no registry serves: starts activities from the app's context. */
public class Ctx {
    private static Context context;

    public static void init(Context context) {
        Ctx.context = context;
    }

    public static void startActivity(Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

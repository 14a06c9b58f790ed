/*
 * Walks the app under Robolectric from the splash screen. Each started activity is built from its
 * intent and followed until a screen starts nothing more. That screen's visible texts, photo
 * counts and latest toast are then printed. No mock server is set up, so requests go to whatever
 * ApiClient.BASE_URL holds.
 */
package com.edu.examcart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Not a test: starts the app under Robolectric and prints each screen it reaches; -Dtap=ID then taps that view. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The screen reached so far; follow replaces it each time one activity starts another.
     */
    private Activity screen;

    @Test
    public void start() throws Exception {
        this.screen = Robolectric.setupActivity(MainActivity.class);
        // Two seconds of looper time let the splash hand on, as the splash test also relies on.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        follow();
        if (System.getProperty("tap") != null) {
            // The property holds a view id name such as banking, resolved to its numeric id in the
            // app's package.
            this.screen.findViewById(this.screen.getResources().getIdentifier(System.getProperty("tap"), "id", this.screen.getPackageName())).performClick();
            follow();
        }
    }

    private void follow() throws Exception {
        // About three seconds of real time with the looper idled, so server answers can arrive and
        // be handled.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(this.screen).getNextStartedActivity();
        // An intent with a component is another screen, so it is built and followed recursively.
        // One without, such as a permission request, ends the walk.
        if (next != null && next.getComponent() != null) {
            this.screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            follow();
            return;
        }
        // For a permission request the asked permission names follow the screen's class name.
        System.out.println("== " + this.screen.getClass().getName() + (next == null ? "" : " asks: " + String.join(",", next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))));
        print(this.screen.getWindow().getDecorView());
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // A pager prints its photo count instead of its images; its children are still walked
        // below.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println("  photos: " + ((ViewPager) view).getAdapter().getCount());
        } else if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth-first walk over every child of a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Opens a StandIn on the app's schema and the sample rows, and closes it through
 * try-with-resources once launch returns or throws. launch moves the main looper's clock on 1.5 s
 * so that Splash's delayed routing runs, then builds the screen that Splash started, passing the
 * same intent. print walks the window's view tree depth first, printing every visible TextView,
 * Buttons and EditTexts included, with its hint when it has one. A view that is not visible is
 * left out together with everything under it.
 */
package com.fenrivia.msiaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandIn;

// The README's start command: starts the stand-ins of stubs/ on their sample, launches Splash, the
// manifest's launcher, and prints the screen it reaches.
// Not part of the test run (pom.xml excludes it).
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        try (StandIn standIn = new StandIn("src/main/sql/aps.sql", "stubs/sample.sql")) {
            launch();
        }
    }

    private static void launch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) shadowOf(next).getIntentClass();
        // The started intent is passed on so the screen gets its extras.
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("== mSIAPS: Splash opened " + screen.getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + text.getText() + hint);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

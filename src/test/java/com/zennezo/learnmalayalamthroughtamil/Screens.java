/*
 * Drives the app in Robolectric the way a user would: it starts an activity from an explicit
 * intent, clicks or taps its views, and then starts whichever activity that screen asked for.
 * launch runs the launcher intent and idles the main looper long enough for the splash to hand
 * off. home, open and next chain screens through the shadow's record of started activities.
 * acceptClips has to run before a screen plays audio, and visibleTexts gathers what is on screen
 * for assertions and printing.
 */
package com.zennezo.learnmalayalamthroughtamil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Walks the app as a user does: from the launcher intent through the screens the app starts. */
final class Screens {
    private Screens() {
    }

    /** Starts the launcher activity and waits out the splash; returns the splash. */
    static Activity launch() {
        Activity splash = start(launcherIntent());
        // The splash hands off after a delay of at most two seconds, as StartTest pins down, so
        // idling 2000 ms of main-looper time has already made the returned splash request the next
        // screen.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return splash;
    }

    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's own launcher entry, so tests start the same activity a device
        // would; getLaunchIntentForPackage gives null when no launcher is declared, and start
        // would then fail on getComponent.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    static HomeActivity home() {
        // Throws ClassCastException if the splash led anywhere other than HomeActivity.
        return (HomeActivity) next(launch());
    }

    /** Opens the screen that a click on the view starts. */
    static Activity open(Activity from, int viewId) {
        // performClick runs the listener synchronously, so its startActivity is recorded before
        // next reads it; an id missing from this layout makes findViewById return null and this
        // throws NullPointerException.
        from.findViewById(viewId).performClick();
        return next(from);
    }

    /** Starts the activity that the given one asked for last. */
    static Activity next(Activity from) {
        // If the activity started nothing, getNextStartedActivity gives null and start fails with
        // a NullPointerException.
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // Only explicit intents work here, because an implicit intent has no component to name
            // the class.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, post-create, resume and visible, so
            // its views exist and are attached before the caller touches them.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a row of a list. */
    static void tap(ListView list, int position) {
        // getChildAt counts from the first visible row, so position matches the adapter position
        // only while the list is scrolled to the top; the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Long-presses a row of a list; returns whether the press was consumed. */
    static boolean longPress(ListView list, int position) {
        // Calls the listener directly instead of simulating a touch, so a list without one throws
        // NullPointerException; idling afterwards runs whatever the listener posted before the
        // caller checks it.
        boolean consumed = list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        return consumed;
    }

    /** Lets every clip that the app opens from its assets play. */
    static void acceptClips() {
        // Every data source reports a 500 ms clip with no preparation delay, so the shadow player
        // has media info for any asset and can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The texts a user sees on the screen, action bar included. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starting at the decor view picks up the action bar title as well as the content.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Any TextView subclass, such as a Button or EditText, counts; empty texts are left out,
        // and a parent's text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

package com.example.shinen.rustred;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays the game from the launcher on, giving each screen the lifecycle Android gives it. */
final class Play {
    /**
     * Kept for the whole run, because going home reuses this same screen.
     */
    final ActivityController<RustRedHomeActivity> home;
    ActivityController<? extends Activity> screen;

    private Play() {
        // ShadowMediaPlayer needs media info for every source it is given; this gives empty info
        // for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        home = Robolectric.buildActivity(RustRedHomeActivity.class).setup();
        screen = home;
    }

    /** The launcher opens the home screen, as on a fresh start of the app. */
    static Play start() {
        return new Play();
    }

    /** A fresh start with this chapter in the "save" preferences. */
    static Play startSaved(int chapter) {
        // commit writes at once, so the home screen made next reads this chapter.
        RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE)
                .edit().putInt("chapter", chapter).commit();
        return new Play();
    }

    static int saved() {
        // -1 means no chapter is saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE)
                .getInt("chapter", -1);
    }

    static allPage app() {
        return (allPage) RuntimeEnvironment.getApplication();
    }

    Activity now() {
        return screen.get();
    }

    Play tap(int... ids) {
        for (int id : ids) {
            // A missing id throws here instead of tapping nothing.
            now().findViewById(id).performClick();
        }
        return this;
    }

    Play tapTimes(int id, int times) {
        for (int i = 0; i < times; i++) {
            tap(id);
        }
        return this;
    }

    String text(int id) {
        return ((TextView) now().findViewById(id)).getText().toString();
    }

    String idea() {
        return text(R.id.idea);
    }

    int visibility(int id) {
        return now().findViewById(id).getVisibility();
    }

    /** The drawable resource an image view shows now. */
    int image(int id) {
        return shadowOf(((ImageView) now().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types into the open myEditDialog and presses its yes button. */
    Play answer(String text) {
        // Uses the last dialog shown, which has to have an editText.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.yes).performClick();
        return this;
    }

    /**
     * Taps through the season screen, checking each season it shows, until it opens the gate; the
     * last season is tapped twice, which must still open one gate.
     */
    gate passSeasons(int... order) {
        assertEquals(order[0], image(R.id.season));
        for (int i = 1; i < order.length; i++) {
            tap(R.id.season);
            // Each season change shows up only after 800 ms on the main looper.
            wait(800);
            assertEquals(order[i], image(R.id.season));
        }
        tap(R.id.season, R.id.season);
        wait(800);
        return follow(gate.class);
    }

    static void wait(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** From the home screen's start button through the gate's door into the chapter's first room. */
    <T extends Activity> T enter(int doorTaps, Class<T> room) {
        go(R.id.startGame, gate.class);
        // doorTaps counts the gate door taps that do not leave, before the one that opens the
        // room.
        tapTimes(R.id.door, doorTaps);
        return go(R.id.door, room);
    }

    /** Taps, then follows the screen that the tap started. */
    <T extends Activity> T go(int id, Class<T> expected) {
        tap(id);
        return follow(expected);
    }

    /** Moves on to the screen the current one started: pause the old, set up the new, stop the old. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Class<T> expected) {
        // This takes the started intent off the queue; when nothing was started it is null and the
        // test fails here.
        Intent intent = shadowOf(now()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> old = screen;
        old.pause();
        if (expected == RustRedHomeActivity.class) {
            // singleTask: the home screen already open gets the intent.
            home.newIntent(intent).start().resume();
            screen = home;
        } else {
            screen = Robolectric.buildActivity(expected, intent).setup();
        }
        old.stop();
        // Only finishing screens are destroyed; the rest stay stopped, as in a back stack.
        if (old.get().isFinishing()) {
            old.destroy();
        }
        return (T) now();
    }
}

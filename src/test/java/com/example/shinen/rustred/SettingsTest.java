/*
 * Robolectric tests of the settings screen opened from a home screen with save 3. The first test
 * turns the music and sound switches and closes the about dialog with its single button. It
 * confirms the reset, which sets the save to 1 and clears isHidden, then returns to the same home
 * screen and checks that the gate door plays no sound. The second test answers no to the reset and
 * keeps save 3.
 */
package com.example.shinen.rustred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The click is wrapped in a pressed state, as a finger press would give, so the switch sees a
     * touch and not only a change made in code.
     */
    private static void touch(Play play, int id) {
        Switch s = (Switch) play.now().findViewById(id);
        s.setPressed(true);
        s.performClick();
        s.setPressed(false);
    }

    /**
     * Returns the most recent dialog after checking its title, so a test fails if the wrong dialog
     * opened.
     */
    private static Dialog dialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return dialog;
    }

    /** Switches, about, reset and back to the same home screen, whose label follows the save. */
    @Test
    public void settingsPlayThrough() {
        Play play = Play.startSaved(3);
        play.go(R.id.homeSetting, settingActivity.class);
        assertTrue(((Switch) play.now().findViewById(R.id.bgm)).isChecked());
        touch(play, R.id.bgm);
        assertFalse(RustRedHomeActivity.mPlayer.isPlaying());
        assertFalse(Play.app().isMusicPlay);
        // Switching the music back on restarts the same static player.
        touch(play, R.id.bgm);
        assertTrue(RustRedHomeActivity.mPlayer.isPlaying());
        touch(play, R.id.sound);
        assertFalse(Play.app().isSoundPlay);

        play.tap(R.id.about);
        Dialog about = dialog("来自开发者的问候");
        // The about dialog shows only the yes button.
        assertEquals(View.GONE, about.findViewById(R.id.no).getVisibility());
        about.findViewById(R.id.yes).performClick();
        assertFalse(about.isShowing());

        // The flag is set first so the test can show that the reset clears it.
        Play.app().isHidden = true;
        play.tap(R.id.reset);
        Dialog reset = dialog("确定要重置游戏吗？");
        assertEquals("这会清除全部游戏进度。", ((TextView) reset.findViewById(R.id.message)).getText().toString());
        reset.findViewById(R.id.yes).performClick();
        assertFalse(reset.isShowing());
        assertEquals(1, Play.saved());
        assertFalse(Play.app().isHidden);
        // The reset leaves the sound setting as it was.
        assertFalse(Play.app().isSoundPlay);

        play.go(R.id.back, RustRedHomeActivity.class);
        assertSame(play.home.get(), play.now());
        assertEquals("新游戏", play.text(R.id.startGame));
        gate gate = play.go(R.id.startGame, gate.class);
        play.tap(R.id.door);
        // With sound switched off, the gate's door tap plays no door sound.
        assertFalse(shadowOf(gate.soundPool).wasResourcePlayed(R.raw.open_door));
    }

    @Test
    public void resetNoKeepsTheSave() {
        Play play = Play.startSaved(3);
        play.go(R.id.homeSetting, settingActivity.class);
        play.tap(R.id.reset);
        Dialog reset = dialog("确定要重置游戏吗？");
        reset.findViewById(R.id.no).performClick();
        assertFalse(reset.isShowing());
        // Choosing no leaves the saved chapter and the continue label unchanged.
        assertEquals(3, Play.saved());
        play.go(R.id.back, RustRedHomeActivity.class);
        assertEquals("继续游戏", play.text(R.id.startGame));
    }
}

/*
 * Robolectric tests of the home screen: the start button's label follows the save, the settings
 * screen opens, and the static music player keeps the music off. They also check that the home
 * screen releases the old player when it is built again in the same run.
 */
package com.example.shinen.rustred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherOpensHomeScreen() {
        Play play = Play.start();
        // The player is a static field on the home activity, shared across instances.
        assertTrue(RustRedHomeActivity.mPlayer.isPlaying());
        assertEquals("新游戏", play.text(R.id.startGame));
        play.go(R.id.startGame, gate.class);
    }

    @Test
    public void savedChapterContinuesAndSettingsOpen() {
        Play play = Play.startSaved(2);
        assertEquals("继续游戏", play.text(R.id.startGame));
        play.go(R.id.homeSetting, settingActivity.class);
    }

    /**
     * A home screen made again in the same run keeps the music switched off and frees the old
     * player.
     */
    @Test
    public void homeMadeAgainKeepsMusicOffAndFreesTheOldPlayer() {
        Play play = Play.start();
        MediaPlayer first = RustRedHomeActivity.mPlayer;
        Play.app().isMusicPlay = false;
        // The first home screen goes through its full teardown before a second launch, and the
        // player it made is then released. The new player stays silent because the app flag for
        // music is off.
        play.home.pause().stop().destroy();
        Play.start();
        assertFalse(RustRedHomeActivity.mPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}

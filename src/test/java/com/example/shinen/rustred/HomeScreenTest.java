package com.example.shinen.rustred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherOpensHomeScreen() {
        Play play = Play.start();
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
}

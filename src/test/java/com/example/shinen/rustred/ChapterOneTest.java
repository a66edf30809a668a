/*
 * Robolectric tests of the apartment chapter from a fresh launch with no save. The main test
 * chases the shadow from south to east to north wall, opens the east table for the sample and
 * reads the letter. It then leaves by the right door to chapter 2's gate, which saves 2. The other
 * tests enter at the north wall through enter(2, ...) and check that the dials wrap past 9, the
 * postbox toggles and the right door explains what is missing. They also check that item
 * selections carry between screens through the shared app object.
 */
package com.example.shinen.rustred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterOneTest {

    /** New game to chapter 2's gate: shadow, letter, sample and the right door. */
    @Test
    public void apartmentPlaysThrough() {
        Play play = Play.start();
        play.go(R.id.startGame, gate.class);
        assertEquals(View.VISIBLE, play.visibility(R.id.title));
        // Starting a new game writes save 1.
        assertEquals(1, Play.saved());
        play.tap(R.id.door);
        assertEquals(View.VISIBLE, play.visibility(R.id.whiteShadow));
        assertEquals("谁在那里？", play.idea());
        // The first gate door tap shows the shadow and the second calls after it. Only the third
        // tap leaves.
        play.tap(R.id.door);
        assertEquals("站住！", play.idea());
        play.go(R.id.door, NothWall.class);

        play.tap(R.id.clock);
        assertEquals("现在是上午10点15分", play.idea());
        play.tap(R.id.door);
        play.go(R.id.door, exitRoomToOutdoor.class);
        // The exit door is locked throughout this chapter.
        play.tap(R.id.door);
        assertEquals("锁上了。", play.idea());
        play.go(R.id.toBack, NothWall.class);

        // The shadow: south, then east, then north.
        play.go(R.id.toLeft, WestWall.class);
        play.go(R.id.toLeft, SouthWall.class);
        assertEquals(View.VISIBLE, play.visibility(R.id.whiteShadow));
        play.tap(R.id.whiteShadow);
        play.go(R.id.toLeft, EastWall.class);
        play.tap(R.id.whiteShadow);
        // Tapping the curtain during the chase opens it. It is still open when the test comes back
        // to the east wall.
        play.tap(R.id.curtainLeftClose);
        play.go(R.id.toLeft, NothWall.class);
        play.tap(R.id.whiteShadow);
        // The shadow vanishes after the third tap, and the exit room then shows a new remark.
        assertEquals(View.GONE, play.visibility(R.id.whiteShadow));
        play.go(R.id.door, exitRoomToOutdoor.class);
        assertEquals("不见了？", play.idea());
        play.go(R.id.toBack, NothWall.class);

        // The sample from the east table, code 2-4-3; the curtain stayed open.
        play.go(R.id.toRight, EastWall.class);
        assertEquals(View.VISIBLE, play.visibility(R.id.curtainLeftOpen));
        play.tapTimes(R.id.deskBtnLeft, 2).tapTimes(R.id.deskBtnCenter, 4).tapTimes(R.id.deskBtnRight, 3);
        play.tap(R.id.chessboard);
        assertEquals(" 一个装有红色液体的瓶子。", play.idea());
        assertEquals(View.VISIBLE, play.visibility(R.id.rustRed));

        // The letter in the south postbox.
        play.go(R.id.toRight, SouthWall.class);
        // The held sample is shown on other screens too, because the state lives in the app
        // object.
        assertEquals(View.VISIBLE, play.visibility(R.id.rustRed));
        // Holding the sample, two postbox taps bring up the letter. With nothing held, the first
        // tap only reports an empty box.
        play.tap(R.id.postbox, R.id.postbox);
        assertEquals(View.VISIBLE, play.visibility(R.id.letter));
        play.tap(R.id.closeLetter);
        assertEquals(View.GONE, play.visibility(R.id.letter));

        play.go(R.id.doorRight, gate.class);
        // Leaving by the right door saves chapter 2 and opens the gate with its title.
        assertEquals(2, Play.saved());
        assertTrue(play.text(R.id.title).startsWith("Ch.2"));
    }

    @Test
    public void dialsWrapAndOnlyTheCodeOpensTheTable() {
        Play play = Play.start();
        play.enter(2, NothWall.class);
        play.go(R.id.toRight, EastWall.class);
        // Ten taps bring a dial from 0 back to 0, so each dial counts modulo 10.
        play.tapTimes(R.id.deskBtnLeft, 10);
        assertEquals("0", play.text(R.id.deskBtnLeft));
        // The code 2-4-2 is one short on the right dial, so the table stays shut. One more right
        // tap makes 2-4-3 and opens it.
        play.tapTimes(R.id.deskBtnLeft, 2).tapTimes(R.id.deskBtnCenter, 4).tapTimes(R.id.deskBtnRight, 2);
        play.tap(R.id.chessboard);
        assertEquals(" 刻有象棋棋盘的木桌。", play.idea());
        assertFalse(Play.app().haveRustRed);
        play.tap(R.id.deskBtnRight, R.id.chessboard);
        assertTrue(Play.app().haveRustRed);
        // A further tap closes the table and resets the dials.
        play.tap(R.id.chessboard);
        assertEquals("0", play.text(R.id.deskBtnLeft));
        play.tap(R.id.chessboard);
        assertEquals(" 刻有象棋棋盘的木桌。", play.idea());
    }

    @Test
    public void emptyPostboxTogglesAndRightDoorSaysWhatIsMissing() {
        Play play = Play.start();
        play.enter(2, NothWall.class);
        play.go(R.id.toLeft, WestWall.class);
        play.go(R.id.toLeft, SouthWall.class);
        play.tap(R.id.postbox);
        assertEquals("信箱是空的。", play.idea());
        play.tap(R.id.postbox);
        assertEquals(View.GONE, play.visibility(R.id.letter));

        // The door's message depends on the flags: with neither the sample nor the letter it is
        // where the player came in. With the sample only it says there is nowhere to go. With the
        // letter only it asks to check the items. None of these starts a screen.
        play.tap(R.id.doorRight);
        assertEquals("这是我进来的门。", play.idea());
        Play.app().haveRustRed = true;
        play.tap(R.id.doorRight);
        assertEquals("不知要去哪里。", play.idea());
        Play.app().haveRustRed = false;
        Play.app().haveReadLetter = true;
        play.tap(R.id.doorRight);
        assertEquals("出门前先检查一下物品吧。", play.idea());
        assertNull(shadowOf(play.now()).getNextStartedActivity());
    }

    @Test
    public void inventoryChoiceCarriesToOtherScreens() {
        Play play = Play.start();
        Play.app().haveRustRed = true;
        Play.app().haveKey = true;
        play.enter(2, NothWall.class);
        // Selections made on the north wall show as selected images on the west wall. Deselecting
        // there carries on to the south wall.
        play.tap(R.id.rustRed, R.id.keyBig);
        play.go(R.id.toLeft, WestWall.class);
        assertEquals(R.drawable.rust_red_select, play.image(R.id.rustRed));
        assertEquals(R.drawable.key_select, play.image(R.id.keyBig));
        play.tap(R.id.rustRed);
        play.go(R.id.toLeft, SouthWall.class);
        assertEquals(R.drawable.rust_red_not_selete, play.image(R.id.rustRed));
    }
}

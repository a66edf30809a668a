/*
 * Robolectric tests of the last chapter. Each test starts from save 4 and reaches the apartment's
 * north wall through apartment(). The main test plays the ending: hide the sample in the table,
 * take the key in the bathroom while the shadow waits outside, and leave through the exit room. It
 * then returns to the same home screen with the save back at 1 and checks that a new game offers
 * the sample again. The other tests set app flags directly and check that the table and the exit
 * door refuse items that aren't selected.
 */
package com.example.shinen.rustred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterFourTest {

    /**
     * Save 4 opens a gate whose title begins with "Ch.3". One tap on the gate door comes before
     * the tap that opens the room.
     */
    private static Play apartment() {
        Play play = Play.startSaved(4);
        play.go(R.id.startGame, gate.class);
        assertTrue(play.text(R.id.title).startsWith("Ch.3 重回公寓"));
        play.tap(R.id.door).go(R.id.door, NothWall.class);
        return play;
    }

    /**
     * Code 2-4-3, counted from dials at 0. A call only opens the table if no earlier taps have
     * turned the dials.
     */
    private static void openTable(Play play) {
        play.tapTimes(R.id.deskBtnLeft, 2).tapTimes(R.id.deskBtnCenter, 4).tapTimes(R.id.deskBtnRight, 3);
    }

    /** Hide the sample, take the key, leave through the exit room; then a new game gets the sample. */
    @Test
    public void endingThenNewGame() {
        Play play = apartment();
        assertEquals(R.drawable.green_door, play.image(R.id.door));
        play.tap(R.id.door);
        // Until the sample is hidden, the north door only gives this hint.
        assertEquals("我要先藏好样本。", play.idea());

        play.go(R.id.toRight, EastWall.class);
        assertEquals(View.VISIBLE, play.visibility(R.id.curtainLeftClose));
        openTable(play);
        // Tapping the sample selects it and the first table tap puts it in. The second table tap
        // locks the compartment.
        play.tap(R.id.rustRed, R.id.chessboard);
        assertEquals(" 我还要锁起暗格。", play.idea());
        assertEquals(View.GONE, play.visibility(R.id.rustRed));
        play.tap(R.id.chessboard);
        assertEquals(" 藏好了。", play.idea());

        play.go(R.id.toRight, SouthWall.class);
        assertEquals(View.VISIBLE, play.visibility(R.id.blackShadow));
        assertEquals("谁在那里！他们追过来了？", play.idea());
        // While the shadow stands at the south wall, the way left is closed and only the bathroom
        // door opens.
        assertEquals(View.GONE, play.visibility(R.id.toLeft));
        play.tap(R.id.doorRight);
        assertEquals("我应先藏好样本。", play.idea());
        play.go(R.id.doorLeft, bathroom.class);
        assertEquals(R.drawable.me_ch3, play.image(R.id.mirror));
        play.tap(R.id.keyButton, R.id.key);
        assertEquals(View.VISIBLE, play.visibility(R.id.keyBig));
        play.tap(R.id.toBack);
        assertEquals("外面有人，我不能出去。", play.idea());
        // Advancing the main looper by 5 s runs the delayed step that lets the player leave the
        // bathroom. Before it runs, toBack only gives the message checked above.
        Play.wait(5000);
        assertEquals("开门声？他们看来走远了。", play.idea());
        play.go(R.id.toBack, SouthWall.class);
        assertEquals(View.GONE, play.visibility(R.id.blackShadow));
        assertEquals(View.VISIBLE, play.visibility(R.id.toLeft));

        play.go(R.id.toRight, WestWall.class);
        play.go(R.id.toRight, NothWall.class);
        play.go(R.id.door, exitRoomToOutdoor.class);
        play.tap(R.id.keyBig, R.id.door);
        assertEquals(View.VISIBLE, play.visibility(R.id.end1));
        // end3 shows up only after a 2 s delay, and the text after tapping end1 only after a
        // further 400 ms.
        Play.wait(2000);
        assertEquals(View.VISIBLE, play.visibility(R.id.end3));
        play.tap(R.id.end1);
        Play.wait(400);
        assertEquals("THE END", play.idea());
        play.go(R.id.end3, RustRedHomeActivity.class);
        // The home screen is reused, not rebuilt, so its label must already follow the reset save.
        assertSame(play.home.get(), play.now());
        assertEquals(1, Play.saved());
        assertEquals("新游戏", play.text(R.id.startGame));

        // The new game starts from a fresh start's progress: the table gives the sample again.
        play.enter(2, NothWall.class);
        play.go(R.id.toRight, EastWall.class);
        openTable(play);
        play.tap(R.id.chessboard);
        assertEquals(" 一个装有红色液体的瓶子。", play.idea());
    }

    @Test
    public void tableNeedsTheSelectedSampleAndThenStaysHidden() {
        Play play = apartment();
        play.go(R.id.toLeft, WestWall.class);
        assertEquals(R.drawable.bookshelf_c1_qi, play.image(R.id.bs1));
        play.tap(R.id.bs1);
        assertEquals(R.drawable.bookshelf_c1_luan, play.image(R.id.bs1));
        play.go(R.id.toLeft, SouthWall.class);
        play.tap(R.id.doorLeft);
        assertEquals("我应先把样品藏好。", play.idea());
        play.go(R.id.toLeft, EastWall.class);
        openTable(play);
        play.tap(R.id.chessboard);
        assertEquals(" 我应先选择我要放入的物品。", play.idea());
        // Select the sample, put it in, lock the compartment, then turn a dial. The locked table
        // only repeats that the sample is hidden, and its dials stay at 0.
        play.tap(R.id.rustRed, R.id.chessboard, R.id.chessboard, R.id.deskBtnLeft);
        assertEquals(" 样本已经藏好了", play.idea());
        assertEquals("0", play.text(R.id.deskBtnLeft));
    }

    @Test
    public void exitDoorStaysLockedWithoutTheSelectedKey() {
        Play play = apartment();
        // Both flags are set, so only the missing key selection keeps the door locked. That is why
        // no ending view and no new screen appear.
        Play.app().hearOpenDoor = true;
        Play.app().haveKey = true;
        play.go(R.id.door, exitRoomToOutdoor.class);
        play.tap(R.id.door);
        assertEquals("锁上了。", play.idea());
        assertEquals(View.GONE, play.visibility(R.id.end1));
        assertNull(shadowOf(play.now()).getNextStartedActivity());
    }
}

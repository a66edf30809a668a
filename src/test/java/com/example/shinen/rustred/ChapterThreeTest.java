/*
 * Robolectric tests of the tree house chapter, each starting from save 3 through treeHouse(). The
 * main test opens the professor's item, reads the idiom note and gives the boat's answer to get
 * the bottle. It then passes the seasons in reverse, from winter to spring, which saves chapter 4.
 * The second test checks a wrong answer and how the tree man's words change with what is held and
 * selected.
 */
package com.example.shinen.rustred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChapterThreeTest {

    /**
     * Save 3 gives a gate titled with the tree house question. One door tap comes before the tap
     * that enters.
     */
    private static Play treeHouse() {
        Play play = Play.startSaved(3);
        play.go(R.id.startGame, gate.class);
        assertEquals("一间林中小屋？", play.text(R.id.title));
        play.tap(R.id.door).go(R.id.door, treeLab.class);
        return play;
    }

    /** Continued after a restart at chapter 3: the tree house, then the seasons back into chapter 4. */
    @Test
    public void treeHousePlaysThroughToChapterFour() {
        Play play = treeHouse();
        play.tap(R.id.treeMan);
        assertEquals("麻将三缺一", play.text(R.id.title));
        play.tap(R.id.window);
        assertEquals("内室有三个人在玩麻将。", play.idea());

        // Four taps open the professor's item but keep the idiom note hidden. The fifth tap ends
        // it, changes the window picture and shows the note.
        play.tapTimes(R.id.pro, 4);
        assertEquals(R.drawable.pro_open, play.image(R.id.pro));
        assertEquals(View.GONE, play.visibility(R.id.chengYu));
        play.tap(R.id.pro);
        assertEquals(R.drawable.pro_end, play.image(R.id.pro));
        assertEquals(R.drawable.tree_lab, play.image(R.id.window));
        play.tap(R.id.chengYu);
        assertEquals(View.VISIBLE, play.visibility(R.id.chengYuOpen));
        play.tap(R.id.close);
        assertEquals(View.GONE, play.visibility(R.id.chengYuOpen));
        play.tap(R.id.window);
        assertEquals("这是……BOLO的秘密实验室？他们在制造AILA病毒……", play.idea());

        // answer types into the text dialog the boat opens and presses yes.
        play.tap(R.id.boat).answer("不如斗地主");
        assertEquals(View.VISIBLE, play.visibility(R.id.bottle));
        play.tap(R.id.bottle);
        assertEquals("一瓶红色液体", play.idea());
        assertEquals(View.VISIBLE, play.visibility(R.id.rustRed));
        play.go(R.id.toBack, seasons.class);

        play.passSeasons(R.drawable.winter, R.drawable.autumn, R.drawable.summer, R.drawable.spring);
        assertEquals(4, Play.saved());
    }

    @Test
    public void wrongAnswerAndTheMansWordsFollowWhatIsHeld() {
        Play play = treeHouse();
        // Taps past the fifth leave the end image as it is.
        play.tapTimes(R.id.pro, 6);
        assertEquals(R.drawable.pro_end, play.image(R.id.pro));
        play.tap(R.id.boat).answer("斗地主");
        assertEquals("似乎不对。", play.idea());
        assertEquals(View.GONE, play.visibility(R.id.bottle));
        // Holding the bottle changes what the tree man says. Selecting the sample first changes it
        // again.
        play.tap(R.id.boat).answer("不如斗地主").tap(R.id.bottle, R.id.treeMan);
        assertEquals("还有什么事？", play.text(R.id.title));
        play.tap(R.id.rustRed, R.id.treeMan);
        assertEquals("这是最后的\n样本……", play.text(R.id.title));
        play.tap(R.id.window);
        assertEquals("我要阻止病毒蔓延……", play.idea());
        play.tap(R.id.boat);
        assertEquals("实验室竟然伪装成了麻将馆……", play.idea());
        // Once solved, the boat only shows a remark, so the last dialog, the one that was
        // answered, is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

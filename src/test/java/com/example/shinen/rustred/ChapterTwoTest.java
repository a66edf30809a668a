/*
 * Robolectric tests of the lab chapter, each starting from save 2 through lab(). The main test
 * loads the selected sample into the analyser, gives the code 194523, and then enters the result
 * on the computer, which opens the door. It passes the seasons from spring to winter into chapter
 * 3's gate, which saves 3. The other tests check wrong codes, the dialog's no button and what the
 * door and computer do before the analysis is done.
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChapterTwoTest {

    /**
     * Save 2 gives the Ch.2 gate. One door tap comes before the tap that opens the lab.
     */
    private static Play lab() {
        Play play = Play.startSaved(2);
        play.go(R.id.startGame, gate.class);
        assertTrue(play.text(R.id.title).startsWith("Ch.2"));
        play.tap(R.id.door).go(R.id.door, MyLab.class);
        return play;
    }

    /** Lab analysis, report and door, then the seasons forward into chapter 3's gate. */
    @Test
    public void labAndSeasonsPlayThrough() {
        Play play = lab();
        assertEquals(View.VISIBLE, play.visibility(R.id.rustRed));
        // Selecting the sample and tapping the analyser takes the sample out of the inventory.
        play.tap(R.id.rustRed, R.id.test);
        assertEquals(View.GONE, play.visibility(R.id.rustRed));
        assertEquals("成分检测仪：样本准备完毕……请输入指令码", play.idea());
        play.tap(R.id.test).answer("194523");
        assertEquals("检测结果：铁锈红", play.idea());
        assertEquals(R.drawable.test_end, play.image(R.id.test));
        // The computer accepts only the result the analyser gave.
        play.tap(R.id.com).answer("铁锈红");
        assertEquals("接下来就交给疫苗组了。", play.idea());
        play.tap(R.id.door);
        play.go(R.id.door, seasons.class);

        play.passSeasons(R.drawable.spring, R.drawable.summer, R.drawable.autumn, R.drawable.winter);
        assertEquals("一间林中小屋？", play.text(R.id.title));
        assertEquals(3, Play.saved());
    }

    @Test
    public void analyserNeedsTheSelectedSampleAndTheRightCode() {
        Play play = lab();
        play.tap(R.id.test);
        assertEquals("我的成分检测仪，我需要先放入样本才能使用。", play.idea());
        play.tap(R.id.rustRed, R.id.test);
        // A wrong code and an empty code get the same reply, and yes closes the dialog either way.
        play.tap(R.id.test).answer("123456");
        assertEquals("成分检测仪：指令码不存在，请重试。", play.idea());
        play.tap(R.id.test).answer("");
        assertEquals("成分检测仪：指令码不存在，请重试。", play.idea());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        play.tap(R.id.test);
        // The no button closes the dialog and leaves the sample loaded in the analyser.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.test_in, play.image(R.id.test));
    }

    @Test
    public void doorWaitsForTheReportAndComputerTakesOnlyTheAnalysedAnswer() {
        Play play = lab();
        // The first door tap describes the coat. Later taps refuse until the report is done.
        play.tap(R.id.door);
        assertEquals("我的白大褂，研究员的标配。", play.idea());
        play.tap(R.id.door);
        assertEquals("我要先完成分析报告。", play.idea());
        play.tap(R.id.com);
        // Before the analysis, the computer opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        play.tap(R.id.rustRed, R.id.test, R.id.test).answer("194523");
        play.tap(R.id.com).answer("铁锈");
        // A part of the result is rejected, so the door still starts no screen.
        assertEquals("成分已存在，不是这种成分。", play.idea());
        play.tap(R.id.door);
        assertNull(shadowOf(play.now()).getNextStartedActivity());
        play.tap(R.id.letter);
        assertEquals(View.VISIBLE, play.visibility(R.id.letterOpen));
        // The letter and the news share one close id, so each close tap closes whichever overlay
        // is open.
        play.tap(R.id.close, R.id.news);
        assertEquals(View.GONE, play.visibility(R.id.letterOpen));
        play.tap(R.id.close);
        assertEquals(View.GONE, play.visibility(R.id.newsOpen));
    }
}

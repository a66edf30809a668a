/*
 * Holds the game's progress and settings as public fields on the Application object, so every room
 * reads and writes the same values by casting getApplication(). The field initializers describe a
 * fresh game, and resetProgress restores them except for the two switches. Nothing here writes to
 * storage, so the state lasts only as long as the process.
 */
package com.example.shinen.rustred;

import android.app.Application;

public class allPage extends Application {

    /**
     * Story stage, starting at 1; the shown rooms give chapter 4 different behaviour for the
     * shelves, the bathroom key and the bathroom exit.
     */
    public int chapter = 1;

    /**
     * isMusicPlay gates the background music in onPause and onResume; isSoundPlay gates every
     * sound effect.
     */
    public boolean isMusicPlay = true;

    public boolean isSoundPlay = true;

    public boolean isDoorToBedroomOpen = false;

    public boolean isDoorToBathroomOpen = false;

    /**
     * Cleared by WestWall right after its opening remark.
     */
    public boolean isFirstInWestWall = true;

    public boolean isHouseBookshelf1Clean = false;

    public boolean isHouseBookshelf2Clean = false;

    public boolean isHouseBookshelf3Clean = false;

    public boolean isCurtainInEastWallLeftOpen = false;

    public boolean isCurtainInEastWallRightOpen = false;

    public boolean haveRustRed = false;

    public boolean haveRustRedBeSelect = false;

    public boolean isWhiteShadowLeaveSouthWall = false;

    public boolean isWhiteShadowLeaveEastWall = false;

    public boolean isWhiteShadowLeaveNothWall = false;

    public boolean haveNewLetter = false;

    public boolean haveReadLetter = false;

    public boolean isWinter= false;

    public boolean isHidden = false;

    /**
     * haveKey decides whether the key icon appears; haveKeyBeSelected only picks its picture.
     */
    public boolean haveKey = false;

    public boolean haveKeyBeSelected = false;

    /**
     * Set five seconds after the bathroom key is taken; in chapter 4 the bathroom exit stays
     * blocked until it is true.
     */
    public boolean hearOpenDoor = false;

    /**
     * Starts a new game: every progress flag goes back to its value at a fresh start of the app.
     * The music and sound switches are settings, not progress, and stay as the player set them.
     */
    public void resetProgress() {
        chapter = 1;
        isDoorToBedroomOpen = false;
        isDoorToBathroomOpen = false;
        isFirstInWestWall = true;
        isHouseBookshelf1Clean = false;
        isHouseBookshelf2Clean = false;
        isHouseBookshelf3Clean = false;
        isCurtainInEastWallLeftOpen = false;
        isCurtainInEastWallRightOpen = false;
        haveRustRed = false;
        haveRustRedBeSelect = false;
        isWhiteShadowLeaveSouthWall = false;
        isWhiteShadowLeaveEastWall = false;
        isWhiteShadowLeaveNothWall = false;
        haveNewLetter = false;
        haveReadLetter = false;
        isWinter = false;
        isHidden = false;
        haveKey = false;
        haveKeyBeSelected = false;
        hearOpenDoor = false;
    }

}

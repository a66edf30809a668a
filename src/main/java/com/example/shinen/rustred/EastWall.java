/*
 * Runs the east-wall room of a point-and-click puzzle. onCreate binds views, loads sounds and
 * restores the room from flags kept on the shared allPage application object, then gives each
 * object a click handler. The curtains, white shadow, key and red bottle read and write those
 * shared flags, so their state survives moving to another wall. The three desk dials and isPswdOk
 * live only in this activity and are reset each time it is created. Setting the dials to 2-4-3
 * unlocks the chessboard table, and the arrows finish this activity and start a neighbouring wall.
 */
package com.example.shinen.rustred;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class EastWall extends Activity {

    /**
     * Created in loadSound; the four int fields below hold the sound IDs that load returns and
     * that play takes, and they are only meaningful until onDestroy releases the pool.
     */
    public SoundPool soundPool;
    public int pushSouV;
    public int getBoV;
    public int pushHuV;
    public int weng01V;

    /**
     * Assigned in firstShow from getApplication(); every lasting puzzle flag is read and written
     * through it, so it must be set before firstShowSelf or any handler runs.
     */
    public allPage app;

    public ImageView keyBig;
    public TextView idea;
    public ImageView curtainLeftClose, curtainRightClose, curtainLeftOpen, curtainRightOpen,
            window, softLeft, softRight;
    public Button cup;
    public ImageView chessboard;
    public Button deskBtnLeft, deskBtnCenter, deskBtnRight;
    /**
     * Boxed flag that the chessboard handler unboxes; firstShowSelf sets it to false during
     * onCreate, so it already has a value when the first click arrives.
     */
    public Boolean isPswdOk;
    /**
     * Current digit of each dial, kept within 0..9 by the wrap in the dial handlers.
     */
    public int pswdBtnLeft, pswdBtnCenter, pswdBtnRight;
    public ImageView whiteShadow, rustRed;
    public ImageView toLeft, toRight;

    /**
     * Loaded once, then restarted by every showidea call.
     */
    public Animation ideaShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_east_wall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Order matters: views must be found before firstShow and firstShowSelf touch them, and
        // firstShow assigns app, which firstShowSelf and every handler dereference.
        loadSound();
        findViewAndSetAnim();
        firstShow();
        firstShowSelf();
        curtainLeftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curtainLeftClose.setVisibility(View.GONE);
                curtainLeftOpen.setVisibility(View.VISIBLE);
                // Stored on app, so coming back to this wall from another one shows the curtain as
                // it was left.
                app.isCurtainInEastWallLeftOpen = true;
                // The arguments are full left and right volume, priority 1, no loop and normal
                // rate; every sound in this class is played this way.
                if(app.isSoundPlay)
                    soundPool.play(pushSouV, 1, 1, 1, 0, 1);
            }
        });
        curtainRightClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curtainRightClose.setVisibility(View.GONE);
                curtainRightOpen.setVisibility(View.VISIBLE);
                app.isCurtainInEastWallRightOpen = true;
                if(app.isSoundPlay)
                    soundPool.play(pushSouV, 1, 1, 1, 0, 1);
            }
        });
        curtainLeftOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curtainLeftOpen.setVisibility(View.GONE);
                curtainLeftClose.setVisibility(View.VISIBLE);
                app.isCurtainInEastWallLeftOpen = false;
                if(app.isSoundPlay)
                    soundPool.play(pushSouV, 1, 1, 1, 0, 1);
            }
        });
        curtainRightOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curtainRightOpen.setVisibility(View.GONE);
                curtainRightClose.setVisibility(View.VISIBLE);
                app.isCurtainInEastWallRightOpen = false;
                if(app.isSoundPlay)
                    soundPool.play(pushSouV, 1, 1, 1, 0, 1);
            }
        });
        // The window, the sofas and the cup only show a hint line and change no state.
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showidea(" 虽然看不出来，但现在的确是春季。");
            }
        });
        softLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showidea(" 只是沙发而已。");
            }
        });
        softRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showidea(" 只是沙发而已。");
            }
        });
        cup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showidea(" 倒扣的玻璃杯。");
            }
        });
        chessboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches are tried in order. A locked table only gives a hint. Once it is
                // unlocked, chapter 1 without the bottle reveals the bottle, chapter 4 with the
                // bottle stores it, and every other case closes the table.
                if(!isPswdOk) {
                    showidea(" 刻有象棋棋盘的木桌。");
                }else if(!app.haveRustRed && app.chapter ==1){
                    // Example: in chapter 1 with haveRustRed false and the dials at 2-4-3, one
                    // click shows the bottle and sets haveRustRed, so the next click falls through
                    // to the closing branch.
                    chessboard.setImageResource(R.drawable.chessboard_open);
                    if(app.isSoundPlay)
                        soundPool.play(getBoV, 1, 1, 1, 0, 1);
                    showidea(" 一个装有红色液体的瓶子。");
                    rustRed.setVisibility(View.VISIBLE);
                    app.haveRustRed = true;
                }else if(app.haveRustRed && app.chapter ==4 ){
                    //可锁箱子
                    toLeft.setVisibility(View.GONE);
                    // With the left arrow above, both arrows stay hidden while the bottle is being
                    // stored. They come back only through the closing branch in chapter 4, so the
                    // table must be closed before leaving the wall.
                    toRight.setVisibility(View.GONE);
                    // Storing needs the bottle selected first through the rustRed handler.
                    // Otherwise only a prompt is shown and haveRustRed stays true, so the next
                    // click lands here again.
                    if(app.haveRustRedBeSelect ) {
                        chessboard.setImageResource(R.drawable.chessboard_open_have_box);
                        if(app.isSoundPlay)
                            soundPool.play(getBoV, 1, 1, 1, 0, 1);
                        showidea(" 我还要锁起暗格。");
                        rustRed.setVisibility(View.GONE);
                        // Clearing haveRustRed means the next click no longer matches this branch
                        // and closes the table instead.
                        app.haveRustRed = false;
                    }else{
                        showidea(" 我应先选择我要放入的物品。");
                    }
                }else {
                    if(app.isSoundPlay)
                        soundPool.play(pushHuV, 1, 1, 1, 0, 1);
                    chessboard.setImageResource(R.drawable.chessboard_close); //关上桌子
                    // Closing relocks the table: the dials return to 0 and isPswdOk to false, so
                    // 2-4-3 must be entered again to reopen it.
                    pswdBtnLeft = 0;
                    pswdBtnCenter = 0;
                    pswdBtnRight = 0;
                    isPswdOk = false;
                    deskBtnLeft.setText("0");
                    deskBtnCenter.setText("0");
                    deskBtnRight.setText("0");
                    if(app.chapter == 4){//隐藏箱子
                        // The dial handlers check isHidden first, so from now on all three dials
                        // only show a hint.
                        app.isHidden = true;
                        showidea(" 藏好了。");
                        toLeft.setVisibility(View.VISIBLE);
                        toRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rustRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection shared through app, which the chessboard handler reads in
                // chapter 4.
                if(app.haveRustRedBeSelect ) {
                    rustRed.setImageResource(R.drawable.rust_red_not_selete);
                    app.haveRustRedBeSelect = false;
                }else{
                    rustRed.setImageResource(R.drawable.rust_red_select);
                    app.haveRustRedBeSelect = true;
                }
            }
        });
        deskBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once app.isHidden is true, the dials never turn again until a new game clears
                // it.
                if(app.isHidden){
                    showidea(" 样本已经藏好了");
                }else {
                    if(app.isSoundPlay)
                        soundPool.play(getBoV, 1, 1, 1, 0, 1);
                    // The dial wraps from 9 back to 0. From 0, the left dial reaches its target 2
                    // after two taps, or after twelve if it was passed.
                    if (pswdBtnLeft == 9) {
                        pswdBtnLeft = 0;
                    } else {
                        pswdBtnLeft++;
                    }
                    deskBtnLeft.setText(String.valueOf(pswdBtnLeft));
                    // Rechecked after every turn of any dial, so the table opens on the turn that
                    // completes 2-4-3.
                    checkPswd();
                }
            }
        });
        deskBtnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(app.isHidden){
                    showidea(" 样本已经藏好了");
                }else {
                    if(app.isSoundPlay)
                        soundPool.play(getBoV, 1, 1, 1, 0, 1);
                    // Same wrap as the left dial; the target for the centre dial is 4.
                    if (pswdBtnCenter == 9) {
                        pswdBtnCenter = 0;
                    } else {
                        pswdBtnCenter++;
                    }
                    deskBtnCenter.setText(String.valueOf(pswdBtnCenter));
                    checkPswd();
                }
            }
        });
        deskBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(app.isHidden){
                    showidea(" 样本已经藏好了");
                }else {
                    if (app.isSoundPlay)
                        soundPool.play(getBoV, 1, 1, 1, 0, 1);
                    // Same wrap again; the target for the right dial is 3.
                    if (pswdBtnRight == 9) {
                        pswdBtnRight = 0;
                    } else {
                        pswdBtnRight++;
                    }
                    deskBtnRight.setText(String.valueOf(pswdBtnRight));
                    checkPswd();
                }
            }
        });
        whiteShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whiteShadow.setVisibility(View.GONE);
                if(app.isSoundPlay)
                    soundPool.play(weng01V, 1, 1, 1, 0, 1);
                // Recorded on app, so firstShow keeps the shadow hidden on later visits.
                app.isWhiteShadowLeaveEastWall = true;
            }
        });
        //点击转场
        toLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EastWall.this, NothWall.class);
                startActivity(intent);
                // finish() takes this wall off the back stack. The next wall rebuilds itself from
                // app, and the dials here start again at 0 when this wall is created anew.
                finish();
                // Called right after starting and finishing so that the custom slide animations
                // replace the default transition.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        toRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EastWall.this, SouthWall.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        keyBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the key's selected state, which is shared through app.
                if(app.haveKeyBeSelected){
                    keyBig.setImageResource(R.drawable.key_not_selete);
                    app.haveKeyBeSelected = false;
                }else {
                    keyBig.setImageResource(R.drawable.key_select);
                    app.haveKeyBeSelected = true;
                }
            }
        });
    }

    /**
     * Overridden with an empty body, so the landscape request in onCreate, like any other call,
     * changes nothing here.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {}

    private void loadSound() {
        // SoundPool.Builder exists from API 21; older devices use the constructor with the same
        // limit of ten streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        // load returns an ID at once; playing that ID before loading finishes produces no sound.
        pushSouV = soundPool.load(this, R.raw.push_sou, 1);
        getBoV = soundPool.load(this,R.raw.get_bo,1);
        pushHuV = soundPool.load(this,R.raw.push_hu,1);
        weng01V = soundPool.load(this,R.raw.weng01,1);
    }

    private void findViewAndSetAnim(){
        keyBig = findViewById(R.id.keyBig);
        idea = findViewById(R.id.idea);
        curtainLeftClose = findViewById(R.id.curtainLeftClose);
        curtainRightClose = findViewById(R.id.curtainRightClose);
        curtainLeftOpen = findViewById(R.id.curtainLeftOpen);
        curtainRightOpen = findViewById(R.id.curtainRightOpen);
        window = findViewById(R.id.window);
        softLeft = findViewById(R.id.softLeft);
        softRight = findViewById(R.id.softRight);
        cup = findViewById(R.id.cup);
        chessboard = findViewById(R.id.chessboard);
        deskBtnLeft = findViewById(R.id.deskBtnLeft);
        deskBtnCenter = findViewById(R.id.deskBtnCenter);
        deskBtnRight = findViewById(R.id.deskBtnRight);
        whiteShadow = findViewById(R.id.whiteShadow);
        rustRed = findViewById(R.id.rustRed);
        toLeft = findViewById(R.id.toLeft);
        toRight = findViewById(R.id.toRight);
        // Inflated once here and reused by showidea.
        ideaShow = AnimationUtils.loadAnimation(this,R.anim.idea_show);
    }

    private void firstShowSelf() {
        // Shows exactly one image of each closed/open curtain pair, chosen from the flags on app.
        if(!app.isCurtainInEastWallLeftOpen) {
            curtainLeftClose.setVisibility(View.VISIBLE);
            curtainLeftOpen.setVisibility(View.GONE);
        }else if (app.isCurtainInEastWallLeftOpen) {
            curtainLeftOpen.setVisibility(View.VISIBLE);
            curtainLeftClose.setVisibility(View.GONE);
        }

        if(!app.isCurtainInEastWallRightOpen) {
            curtainRightClose.setVisibility(View.VISIBLE);
            curtainRightOpen.setVisibility(View.GONE);
        }else if (app.isCurtainInEastWallRightOpen) {
            curtainRightOpen.setVisibility(View.VISIBLE);
            curtainRightClose.setVisibility(View.GONE);
        }

        // The dials and isPswdOk are not kept on app, so each visit starts locked at 0-0-0.
        pswdBtnLeft = 0;
        pswdBtnCenter = 0;
        pswdBtnRight = 0;
        isPswdOk = false;
    }

    private void firstShow(){
        app = (allPage)getApplication();
        // The bottle is visible with its selected or unselected image while held and hidden
        // otherwise; the key below follows the same pattern.
        if(app.haveRustRed &&  app.haveRustRedBeSelect)  {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_select);
        } else if (app.haveRustRed &&  !app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_not_selete);
        } else {
            rustRed.setVisibility(View.GONE);
        }
        // The shadow appears here only after it has left the south wall and before it has been
        // dismissed on this one.
        if (app.isWhiteShadowLeaveSouthWall && !app.isWhiteShadowLeaveEastWall) {
            whiteShadow.setVisibility(View.VISIBLE);
        }else {
            whiteShadow.setVisibility(View.GONE);
        }
        if (app.haveKey &&  app.haveKeyBeSelected) {
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_select);
        } else if (app.haveKey && !app.haveKeyBeSelected) {
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_not_selete);
        } else {
            keyBig.setVisibility(View.GONE);
        }
    }

    private void checkPswd() {
        //密码2 4 3
        if(pswdBtnLeft == 2 && pswdBtnCenter == 4 && pswdBtnRight == 3 ) {
            isPswdOk = true;
            if(app.isSoundPlay)
                soundPool.play(pushHuV, 1, 1, 1, 0, 1);
            // The open image with the box is shown while the bottle is not yet held; once it is
            // held, the plain open image is shown.
            if(!app.haveRustRed)
                chessboard.setImageResource(R.drawable.chessboard_open_have_box);
            else
                chessboard.setImageResource(R.drawable.chessboard_open);
        }else
            isPswdOk = false;
    }

    /**
     * Replaces any current hint text and restarts the fade-in, so rapid taps show only the latest
     * line.
     */
    public void showidea(String string) {
        idea.setText(string);
        idea.setVisibility(View.VISIBLE);
        idea.startAnimation(ideaShow);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player shared from RustRedHomeActivity when music is on, and onResume
        // restarts it, so music stops while this screen is in the background.
        if(app.isMusicPlay)
            RustRedHomeActivity.mPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(app.isMusicPlay)
            RustRedHomeActivity.mPlayer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the loaded sounds; after this the IDs in the fields can no longer be played.
        soundPool.release();
    }
}

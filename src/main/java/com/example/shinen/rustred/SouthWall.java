/*
 * One wall of a room: every decision reads progress flags on the shared application object, and
 * the flags set here (letter read, white shadow gone, chapter moved to 2) carry over to the
 * neighbouring wall screens, the bathroom and the gate screen. onCreate loads seven effects and
 * looks up views, then firstShow picks which items, shadows and door images appear from those
 * flags. Click handlers branch on the same flags, show a thought line through showidea and play
 * effects only while sound is on. Each way out calls finish, so a return builds a fresh instance
 * with the postbox closed. Music comes from the home screen's static player.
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
import android.widget.ImageView;
import android.widget.TextView;

public class SouthWall extends Activity{
    public allPage app;
    public ImageView whiteShadow;
    public ImageView blackShadow;
    public TextView idea;
    public ImageView postbox;
    public ImageView letter;
    public ImageView closeLetter;
    public ImageView rustRed;
    public ImageView keyBig;
    public ImageView doorLeft;
    public ImageView doorRight;
    public ImageView toLeft;
    public ImageView toRight;
    public Animation ideaShow;
    /**
     * Kept on this instance only; because every exit finishes the activity, a return always starts
     * with the postbox closed even if app.haveNewLetter is still true.
     */
    public boolean postboxOpen = false;
    public SoundPool soundPool;
    public int getBoV;
    public int lockOpenV;
    public int lockCloseV;
    public int lockDoorV;
    public int openDoorV;
    public int weng01V;
    public int pushSouV;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_south_wall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        loadSound();
        findViewAndSetAnim();
        firstShow();
        whiteShadow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                whiteShadow.setVisibility(View.GONE);
                if(app.isSoundPlay)
                    soundPool.play(weng01V, 1, 1, 1, 0, 1);
                // Stored on the application object so firstShow keeps the shadow hidden on every
                // later visit.
                app.isWhiteShadowLeaveSouthWall = true;
            }
        });
        blackShadow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showidea("我应藏进洗漱间！");
                if(app.isSoundPlay)
                    soundPool.play(weng01V, 1, 1, 1, 0, 1);
            }
        });
        doorLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // In chapter 4 the lock no longer matters: the door opens only once app.isHidden
                // is set.
                if(app.chapter == 4){
                    if(app.isHidden){
                        Intent i = new Intent(SouthWall.this, bathroom.class);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.push_in, R.anim.push_out);
                    }
                    else
                        showidea("我应先把样品藏好。");
                }
                else if(!app.isDoorToBedroomOpen){
                    if(app.isSoundPlay)
                        soundPool.play(lockDoorV, 1, 1, 1, 0, 1);
                    showidea("锁上了。");
                }
                else{
                    Intent i = new Intent(SouthWall.this, bathroom.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.push_in, R.anim.push_out);
                }
            }
        });
        doorRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Chapter 4 is tested first, so items and letter are ignored then. Otherwise
                // leaving needs both haveRustRed and haveReadLetter; for example holding the item
                // with the letter unread takes the second message branch and stays here.
                if(app.chapter==4&&!app.hearOpenDoor)
                    showidea("我应先藏好样本。");
                else if(app.chapter==4&&app.hearOpenDoor)
                    showidea("外面可能还有追兵……");
                else if(app.haveRustRed&&app.haveReadLetter) {
                    // Advancing the chapter on the application object before opening the gate
                    // screen lets the following screens see chapter 2.
                    app.chapter = 2;
                    if(app.isSoundPlay)
                        soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                    Intent i = new Intent(SouthWall.this, gate.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.push_in, R.anim.push_out);
                }
                else if(app.haveRustRed&&!app.haveReadLetter) {
                    if(app.isSoundPlay)
                        soundPool.play(getBoV, 1, 1, 1, 0, 1);
                    showidea("不知要去哪里。");
                }
                else if(!app.haveRustRed&&app.haveReadLetter) {
                    if (app.isSoundPlay)
                        soundPool.play(getBoV, 1, 1, 1, 0, 1);
                    showidea("出门前先检查一下物品吧。");
                }
                else {
                    if(app.isSoundPlay)
                        soundPool.play(getBoV, 1, 1, 1, 0, 1);
                    showidea("这是我进来的门。");
                }
            }
        });
        postbox.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With a new letter the box takes two clicks: the first opens it showing the
                // letter, the second reveals the letter and clears haveNewLetter while postboxOpen
                // stays true, so a third click falls into the empty-box branch and closes it.
                if(app.haveNewLetter){
                    if(!postboxOpen){
                        if(app.isSoundPlay)
                            soundPool.play(lockOpenV, 1, 1, 1, 0, 1);
                        postbox.setImageResource(R.drawable.postbox_have_letter);
                        postboxOpen = true;
                    }
                    else if(postboxOpen){
                        if(app.isSoundPlay)
                            soundPool.play(pushSouV, 1, 1, 1, 0, 1);
                        letter.setVisibility(View.VISIBLE);
                        closeLetter.setVisibility(View.VISIBLE);
                        postbox.setImageResource(R.drawable.postbox_open);
                        app.haveNewLetter = false;
                    }
                }
                else{
                    // An empty box toggles between open and closed on each click, and only opening
                    // shows the empty message.
                    if(!postboxOpen){
                        if(app.isSoundPlay)
                            soundPool.play(lockOpenV, 1, 1, 1, 0, 1);
                        showidea("信箱是空的。");
                        postbox.setImageResource(R.drawable.postbox_open);
                        postboxOpen = true;
                    }
                    else if(postboxOpen){
                        if(app.isSoundPlay)
                            soundPool.play(lockCloseV, 1, 1, 1, 0, 1);
                        postbox.setImageResource(R.drawable.postbox_close);
                        postboxOpen = false;
                    }
                }
            }
        });
        closeLetter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(app.isSoundPlay)
                    soundPool.play(getBoV, 1, 1, 1, 0, 1);
                letter.setVisibility(View.GONE);
                closeLetter.setVisibility(View.GONE);
                // The letter counts as read only when it is closed, not when it is shown; this is
                // the flag the right door checks.
                app.haveReadLetter = true;
            }
        });
        toLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SouthWall.this, EastWall.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        toRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SouthWall.this, WestWall.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        rustRed.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Toggling the flag on the application object, not just the image, lets firstShow
                // redraw the same selection on later visits.
                if(app.haveRustRedBeSelect){
                    rustRed.setImageResource(R.drawable.rust_red_not_selete);
                    app.haveRustRedBeSelect = false;
                }
                else{
                    rustRed.setImageResource(R.drawable.rust_red_select);
                    app.haveRustRedBeSelect = true;
                }
            }
        });
        keyBig.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(app.haveKeyBeSelected){
                    keyBig.setImageResource(R.drawable.key_not_selete);
                    app.haveKeyBeSelected = false;
                }
                else{
                    keyBig.setImageResource(R.drawable.key_select);
                    app.haveKeyBeSelected = true;
                }
            }
        });
    }

    private void loadSound() {
        //加载音频
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Up to ten effects can overlap; further plays take over existing streams according to
            // priority.
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        }
        else {
            //参数：maxStream，streamType, srcQuality
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        // Each ID is needed later by soundPool.play; all seven are loaded once per instance.
        lockDoorV = soundPool.load(this, R.raw.lock_door, 1);
        getBoV = soundPool.load(this, R.raw.get_bo, 1);
        lockOpenV = soundPool.load(this, R.raw.lock_open, 1);
        lockCloseV = soundPool.load(this, R.raw.lock_close, 1);
        openDoorV = soundPool.load(this, R.raw.open_door, 1);
        weng01V = soundPool.load(this, R.raw.weng01, 1);
        pushSouV = soundPool.load(this, R.raw.push_sou, 1);
    }

    private void findViewAndSetAnim() {
        keyBig = findViewById(R.id.keyBig);
        idea = findViewById(R.id.idea);
        doorLeft = findViewById(R.id.doorLeft);
        doorRight = findViewById(R.id.doorRight);
        whiteShadow = findViewById(R.id.whiteShadow);
        blackShadow = findViewById(R.id.blackShadow);
        postbox = findViewById(R.id.postbox);
        letter = findViewById(R.id.letter);
        closeLetter = findViewById(R.id.closeLetter);
        rustRed = findViewById(R.id.rustRed);
        toLeft = findViewById(R.id.toLeft);
        toRight = findViewById(R.id.toRight);
        ideaShow = AnimationUtils.loadAnimation(this, R.anim.idea_show);
    }
    private void firstShow() {
        app = (allPage) getApplication();
        if(postboxOpen&&app.haveNewLetter)
            postbox.setImageResource(R.drawable.postbox_have_letter);
        // The white shadow shows once the bedroom door is open and until it has been clicked away;
        // showing it also sets isDoorToBathroomOpen, which the next check reads to swap the left
        // door image, so this order matters.
        if(app.isDoorToBedroomOpen&&!app.isWhiteShadowLeaveSouthWall) {
            whiteShadow.setVisibility(View.VISIBLE);
            app.isDoorToBathroomOpen = true;
        }
        else
            whiteShadow.setVisibility(View.GONE);
        if(app.isDoorToBathroomOpen) {
            doorLeft.setImageResource(R.drawable.yellow_room_in_door);
        }
        // An owned item is shown with the image matching its selection flag; an item not owned is
        // hidden.
        if(app.haveRustRed&&app.haveRustRedBeSelect){
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_select);
        }
        else if(app.haveRustRed&&!app.haveRustRedBeSelect){
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_not_selete);
        }
        else rustRed.setVisibility(View.GONE);
        if(app.haveKey&&app.haveKeyBeSelected){
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_select);
        }
        else if(app.haveKey&&!app.haveKeyBeSelected){
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_not_selete);
        }
        else keyBig.setVisibility(View.GONE);
        // Hidden but not yet hearing the door: the black shadow appears and both arrows are
        // removed, so the player can only use the doors or the shadow.
        if(app.isHidden&&!app.hearOpenDoor){
            blackShadow.setVisibility(View.VISIBLE);
            if(app.isSoundPlay)
                soundPool.play(weng01V, 1, 1, 1, 0, 1);
            showidea("谁在那里！他们追过来了？");
            toLeft.setVisibility(View.GONE);
            toRight.setVisibility(View.GONE);
        }
        // Once hearOpenDoor is set, the shadow goes, the arrows return and the left door shows its
        // open image, whatever isHidden holds.
        if(app.hearOpenDoor) {
            blackShadow.setVisibility(View.GONE);
            toRight.setVisibility(View.VISIBLE);
            toLeft.setVisibility(View.VISIBLE);
            doorLeft.setImageResource(R.drawable.yellow_room_in_door);
        }
    }
    /**
     * Restarting the animation on every call replays it even when the same text is shown twice.
     */
    public void showidea(String text){
        idea.setText(text);
        idea.setVisibility(View.VISIBLE);
        idea.startAnimation(ideaShow);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //unRotatable
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Pauses the home screen's static player, so leaving this screen with music on does not
        // leave the track playing.
        if(app.isMusicPlay)
            RustRedHomeActivity.mPlayer.pause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(app.isMusicPlay)
            RustRedHomeActivity.mPlayer.start();
    }

    public void onDestroy(){
        super.onDestroy();
        // Each instance owns its own pool, so it is released here while the shared music player is
        // left alone.
        soundPool.release();
    }
}

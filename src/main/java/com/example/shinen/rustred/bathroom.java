/*
 * Runs the bathroom screen, where chapter 4 controls the way out. A click on the pocket shows a
 * key. Taking the key sets haveKey, and five seconds later a door sound plays and hearOpenDoor is
 * set. Only then does the back arrow leave the room. Outside chapter 4 the pocket does nothing and
 * the arrow always returns to the south wall. Like the wall screens, it draws from the shared
 * allPage state in firstShow, writes that state back from click handlers and toggles the same
 * rust-red and key selection flags.
 */
package com.example.shinen.rustred;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class bathroom extends Activity {

    public ImageView bg;
    public ImageView mirror;
    public ImageView keyButton;
    public ImageView key;
    public ImageView toBack;
    public ImageView rustRed;
    public ImageView keyBig;

    public TextView idea;

    public Animation ideaShow;

    public allPage app;

    public SoundPool soundPool;
    /**
     * Sound IDs from SoundPool.load: pushSouV plays on the pocket and key clicks, openDoorV after
     * the delay.
     */
    public int pushSouV, openDoorV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bathroom);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        loadSound();
        findViewAndSetAnim();
        firstShow();

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showidea("洗漱间。");
            }
        });

        mirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showidea("这是我。");
            }
        });

        keyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside chapter 4 this click does nothing.
                if(app.chapter==4) {
                    key.setVisibility(View.VISIBLE);
                    showidea("口袋里有一把钥匙。");
                    if(app.isSoundPlay)
                        soundPool.play(pushSouV,1,1,1,0,1);
                }
            }
        });

        // Hides the small key, shows the inventory key and records haveKey, then posts a task on
        // the main thread's handler. Five seconds later the task plays the door sound, shows the
        // remark and sets hearOpenDoor, which unlocks the exit in chapter 4.
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                key.setVisibility(View.GONE);
            keyBig.setVisibility(View.VISIBLE);
            app.haveKey = true;

            if(app.isSoundPlay)
                soundPool.play(pushSouV,1,1,1,0,1);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(app.isSoundPlay)
                            soundPool.play(openDoorV,1,1,1,0,1);

                        showidea("开门声？他们看来走远了。");
                        app.hearOpenDoor = true;
                    }
                }, 5000);


            }
        });

        toBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving is allowed outside chapter 4, or once hearOpenDoor is set. Example: in
                // chapter 4, a click before the delayed task has run only shows the blocking
                // remark, and the player stays.
                if(app.chapter!=4 || app.hearOpenDoor) {
                    Intent intent = new Intent(bathroom.this, SouthWall.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_in,R.anim.push_out);
                }
                else
                    showidea("外面有人，我不能出去。");
            }
        });

        rustRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.haveRustRedBeSelect) {
                    rustRed.setImageResource(R.drawable.rust_red_not_selete);
                    app.haveRustRedBeSelect = false;
                } else {
                    rustRed.setImageResource(R.drawable.rust_red_select);
                    app.haveRustRedBeSelect = true;
                }

            }
        });

        keyBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.haveKeyBeSelected) {
                    keyBig.setImageResource(R.drawable.key_not_selete);
                    app.haveKeyBeSelected = false;
                } else {
                    keyBig.setImageResource(R.drawable.key_select);
                    app.haveKeyBeSelected = true;
                }

            }
        });

    }

    /**
     * Same pool setup as the wall screens, with 10 streams, but two sounds are loaded.
     */
    private void loadSound() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        pushSouV = soundPool.load(this,R.raw.push_sou,1);
        openDoorV = soundPool.load(this,R.raw.open_door,1);
    }

    private void findViewAndSetAnim() {

        idea = findViewById(R.id.idea);
        bg = findViewById(R.id.bg);
        toBack = findViewById(R.id.toBack);
        mirror = findViewById(R.id.mirror);
        rustRed = findViewById(R.id.rustRed);
        key = findViewById(R.id.key);
        keyButton = findViewById(R.id.keyButton);
        keyBig = findViewById(R.id.keyBig);

        ideaShow = AnimationUtils.loadAnimation(this, R.anim.idea_show);
    }

    /**
     * Fetches the shared state, then draws the rust-red and key icons from their flags.
     */
    private void firstShow() {
        app = (allPage) getApplication();

        if (app.haveRustRed && app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_select);
        } else if (app.haveRustRed && !app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_not_selete);
        } else {
            rustRed.setVisibility(View.GONE);
        }

        if(app.haveKey && app.haveKeyBeSelected) {
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_select);
        } else if (app.haveKey && !app.haveKeyBeSelected) {
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_not_selete);
        } else {
            keyBig.setVisibility(View.GONE);
        }

        // In chapter 4 the mirror shows a different picture.
        if(app.chapter == 4)
            mirror.setImageResource(R.drawable.me_ch3);
    }

    /**
     * Replaces the remark text and restarts the animation from the beginning.
     */
    public void showidea(String content) {
        idea.setText(content);
        idea.setVisibility(View.VISIBLE);
        idea.startAnimation(ideaShow);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored.
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the music switch on, the shared player pauses while this screen is hidden, and
        // onResume starts it again.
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
        // Frees this activity's pool, including both loaded sounds.
        soundPool.release();
    }
}

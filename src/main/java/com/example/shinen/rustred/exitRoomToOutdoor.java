/*
 * Runs the scene at the room's exit. Tapping the door while the key is the selected item plays an
 * opening sound and slides in an ending picture, and a second tappable image follows two seconds
 * later; without the key, the door plays a locked sound and shows a short message. onCreate loads
 * sounds, binds views and animations, then firstShow reads the shared progress object to decide
 * which inventory items appear and how they look. The item toggles write their selection back to
 * that shared object. Tapping the second ending image wipes the save, resets progress and returns
 * to the home activity.
 */
package com.example.shinen.rustred;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class exitRoomToOutdoor extends Activity {
    /**
     * Views are looked up in findViewAndSetAnim; end1 and end3 are the two ending images shown
     * after the door opens, and keyBig and rustRed are inventory items.
     */
    public ImageView exit, rustRed, toBack, keyBig, door, end1, end3;
    public Animation pushIn, pushOut, ideaShow;//过场动画
    public TextView idea;
    /**
     * Application-wide game state, cast from getApplication() in firstShow; the click handlers and
     * onPause all read it, so they rely on firstShow having run in onCreate.
     */
    public allPage app;

    public SoundPool soundPool;
    /**
     * Sound ids returned by soundPool.load and passed to play(); they mean nothing to any other
     * SoundPool.
     */
    public int openDoorV, lockDoorV;

    /**
     * Overridden with an empty body, so orientation requests made through this method, including
     * the one in onCreate, change nothing.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_room_to_outdoor);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Order matters: firstShow assigns app and sets view images, so the views must already be
        // found.
        loadSound();

        findViewAndSetAnim();

        firstShow();

        door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The door opens only when the key is selected, not merely owned; play() gets left
                // and right volume 1, priority 1, no loop and normal rate.
                if (app.haveKeyBeSelected) {
                    if (app.isSoundPlay) {
                        soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                    }
                    // The used key is hidden, so it can no longer be toggled during the ending.
                    keyBig.setVisibility(View.GONE);
                    end1.setVisibility(View.VISIBLE);
                    end1.startAnimation(pushIn);
                    // The Handler is created on the UI thread, so the runnable runs there 2000 ms
                    // later, after end1 has had time to animate in.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            end3.setVisibility(View.VISIBLE);
                        }
                    },2000);
                } else {
                    if (app.isSoundPlay) {
                        soundPool.play(lockDoorV, 1, 1, 1, 0, 1);
                    }
                    showidea("锁上了。");
                }
            }
        });

        end1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picture slides out first; after 400 ms it is removed and the closing text
                // appears in its place.
                end1.startAnimation(pushOut);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        end1.setVisibility(View.GONE);
                        showidea("THE END");
                    }
                },400);
            }
        });

        end3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress is wiped before leaving, so the home screen finds a fresh chapter-1
                // save.
                save();
                if (app.isSoundPlay) {
                    soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                }
                Intent intent = new Intent(exitRoomToOutdoor.this, RustRedHomeActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_in, R.anim.push_out);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showidea("逃生通道。");
            }
        });

        toBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(exitRoomToOutdoor.this, NothWall.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_in, R.anim.push_out);
            }
        });

        rustRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the selection; the image and the shared flag change together, so
                // firstShow draws the same state the next time this scene opens.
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
            public void onClick(View view) {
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

    private void loadSound() {
        // SoundPool.Builder exists from Lollipop on, and older devices use the constructor with
        // the music stream; both allow five streams at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        // SoundPool loads asynchronously, so a sound tapped for right after creation may not be
        // ready yet.
        openDoorV = soundPool.load(this, R.raw.open_door, 1);
        lockDoorV = soundPool.load(this, R.raw.lock_door, 1);
    }

    private void findViewAndSetAnim() {
        keyBig = findViewById(R.id.keyBig);
        idea = findViewById(R.id.idea);
        door = findViewById(R.id.door);
        exit = findViewById(R.id.exit);
        toBack = findViewById(R.id.toBack);
        rustRed = findViewById(R.id.rustRed);
        end1 = findViewById(R.id.end1);
        end3 = findViewById(R.id.end3);

        ideaShow = AnimationUtils.loadAnimation(this, R.anim.idea_show);

        pushIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_in);
        pushOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_out);

    }

    private void firstShow() {
        app = (allPage) getApplication();

        // Shown once: clearing the first flag and setting haveNewLetter keep the message from
        // repeating on later visits.
        if (app.isWhiteShadowLeaveNothWall&&!app.haveNewLetter) {
            showidea("不见了？");
            app.isWhiteShadowLeaveNothWall = false;
            app.haveNewLetter = true;
        }

        // An item appears only if owned, and its image then shows whether it is the selected one;
        // otherwise the view is removed from layout.
        if (app.haveRustRed && app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_select);
        } else if (app.haveRustRed && !app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_not_selete);
        } else {
            rustRed.setVisibility(View.GONE);
        }
        if (app.haveKey && app.haveKeyBeSelected) {
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_select);
        } else if (app.haveKey && !app.haveKeyBeSelected) {
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_not_selete);
        } else {
            keyBig.setVisibility(View.GONE);
        }
    }

    /**
     * clear() wipes every saved key before chapter 1 is written, so the save file holds only
     * "chapter" afterward; commit writes synchronously. The progress held in app goes back to a
     * fresh start's too, so "新游戏" starts a new game.
     */
    private void save() {
        SharedPreferences spf = getSharedPreferences("save", MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.clear();
        editor.putInt("chapter", 1);
        editor.commit();
        app.resetProgress();
    }


    /**
     * Replaces the message text, makes it visible and restarts the show animation, so each new
     * message animates again.
     */
    public void showidea(String in) {
        idea.setText(in);
        idea.setVisibility(View.VISIBLE);
        idea.startAnimation(ideaShow);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The music player is a static field of the home activity; this scene pauses it on leaving
        // the foreground and restarts it on return, in both cases only when music is enabled.
        if (app.isMusicPlay) {
            RustRedHomeActivity.mPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (app.isMusicPlay) {
            RustRedHomeActivity.mPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the pool; every sound id loaded above is invalid after this.
        soundPool.release();
    }
}

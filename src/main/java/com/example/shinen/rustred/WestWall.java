/*
 * Runs the west wall of the house as one screen: three bookshelves the player toggles between tidy
 * and messy, a few items that only show a remark, arrows to the neighbouring walls, and the
 * rust-red and key inventory icons. All game state lives in the shared allPage application object,
 * so a shelf tidied here stays tidied when the player comes back. onCreate loads the sound, finds
 * the views, draws them from that state and then wires the click handlers, which write the state
 * back as they change the pictures. Chapter 4 reverses the shelf puzzle: there a tidy shelf is
 * made messy, in other chapters a messy one is tidied.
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

public class WestWall extends Activity {

    /**
     * Views looked up in findViewAndSetAnim; bs1, bs2 and bs3 are the bookshelves, whose pictures
     * follow the isHouseBookshelf1Clean, isHouseBookshelf2Clean and isHouseBookshelf3Clean flags.
     */
    public ImageView bs1;
    public ImageView bs2;
    public ImageView bs3;
    public ImageView tv;
    public ImageView tvCabinet;
    public ImageView pot;
    public ImageView toLeft;
    public ImageView toRight;
    public ImageView rustRed;
    public ImageView keyBig;

    /**
     * Remark line that showidea fills and animates.
     */
    public TextView idea;

    public Animation ideaShow;

    /**
     * Shared game state, assigned in firstShow and null before it, so every use must come after
     * that call.
     */
    public allPage app;

    public SoundPool soundPool;
    /**
     * Sound ID returned by SoundPool.load, passed to play whenever a shelf changes.
     */
    public int getBoV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_west_wall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        loadSound();

        // Order matters: the views must exist before firstShow draws them, and firstShow assigns
        // app, which firstShowSelf then reads.
        findViewAndSetAnim();
        firstShow();

        firstShowSelf();

        // In chapter 4, a click on a tidy shelf plays the sound, shows the messy picture and
        // clears the flag, while a click on a messy shelf only shows a remark. In any other
        // chapter the roles swap. Example: chapter 1 with the flag false, the first click sets it
        // true and the second click only shows text.
        bs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (app.chapter == 4) {
                    if(app.isHouseBookshelf1Clean) {
                        // The sound plays only when the player's sound switch is on; the arguments
                        // are full left and right volume, priority 1, no loop and normal rate.
                        if(app.isSoundPlay)
                            soundPool.play(getBoV,1,1,1,0,1);
                        bs1.setImageResource(R.drawable.bookshelf_c1_luan);
                        app.isHouseBookshelf1Clean = false;
                    } else if (!app.isHouseBookshelf1Clean) {
                        showidea(" 书堆的太满了……");
                    }
                }
                else {
                    if (!app.isHouseBookshelf1Clean) {
                        if(app.isSoundPlay)
                            soundPool.play(getBoV,1,1,1,0,1);
                        bs1.setImageResource(R.drawable.bookshelf_c1_qi);
                        app.isHouseBookshelf1Clean = true;
                    } else if (app.isHouseBookshelf1Clean) {
                        showidea(" 我已经把书整理好了");
                    }
                }
            }
        });

        // Same toggle as the first shelf, with this shelf's own flag, pictures and remarks.
        bs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (app.chapter == 4) {
                    if(app.isHouseBookshelf2Clean) {
                        if(app.isSoundPlay)
                            soundPool.play(getBoV,1,1,1,0,1);
                        bs2.setImageResource(R.drawable.bookshelf_c2_luan);
                        app.isHouseBookshelf2Clean = false;
                    } else if (!app.isHouseBookshelf2Clean) {
                        showidea(" 放这里不合适……");
                    }
                }
                else {
                    if (!app.isHouseBookshelf2Clean) {
                        if(app.isSoundPlay)
                            soundPool.play(getBoV,1,1,1,0,1);
                        bs2.setImageResource(R.drawable.bookshelf_c2_qi);
                        app.isHouseBookshelf2Clean = true;
                    } else if (app.isHouseBookshelf2Clean) {
                        showidea(" 这是我的朋友和他寄来的信件。");
                    }
                }
            }
        });

        // Same toggle again, for the third shelf.
        bs3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (app.chapter == 4) {
                    if(app.isHouseBookshelf3Clean) {
                        if(app.isSoundPlay)
                            soundPool.play(getBoV,1,1,1,0,1);
                        bs3.setImageResource(R.drawable.bookshelf_c3_luan);
                        app.isHouseBookshelf3Clean = false;
                    } else if (!app.isHouseBookshelf3Clean) {
                        showidea(" 盒子不够高……");
                    }
                }
                else {
                    if (!app.isHouseBookshelf3Clean) {
                        if(app.isSoundPlay)
                            soundPool.play(getBoV,1,1,1,0,1);
                        bs3.setImageResource(R.drawable.bookshelf_c3_qi);
                        app.isHouseBookshelf3Clean = true;
                    } else if (app.isHouseBookshelf3Clean) {
                        showidea(" 这是杂物箱，里面没什么东西。");
                    }
                }
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showidea(" 现在不适合看电视。");
            }
        });

        tvCabinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showidea(" 几个玻璃杯。");
            }
        });

        pot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showidea(" 盆栽。");
            }
        });

        toLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the start makes the walls replace each other instead of piling
                // up on the back stack; the left_in and right_out pair slides the scene as if the
                // player turned left.
                Intent intent = new Intent(WestWall.this, SouthWall.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
            }
        });

        toRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same move towards NothWall, with the mirrored slide.
                Intent intent = new Intent(WestWall.this, NothWall.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in,R.anim.left_out);

            }
        });

        // Flips the selection of the rust-red item; the flag is shared, so the selection carries
        // over to other rooms that show the same icon.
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

        // Same selection toggle for the key.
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
     * Makes a pool of up to 10 streams, using the builder on Lollipop and later and the older
     * constructor before that, then loads the shelf sound whose ID play needs.
     */
    private void loadSound() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        getBoV = soundPool.load(this,R.raw.get_bo,1);
    }

    /**
     * Looks up every view in activity_west_wall and loads the animation that showidea starts.
     */
    private void findViewAndSetAnim() {

        keyBig = findViewById(R.id.keyBig);
        idea = findViewById(R.id.idea);
        bs1 = findViewById(R.id.bs1);
        bs2 = findViewById(R.id.bs2);
        bs3 = findViewById(R.id.bs3);
        tv = findViewById(R.id.tv);
        tvCabinet = findViewById(R.id.tvCabinet);
        pot = findViewById(R.id.pot);
        toLeft = findViewById(R.id.toLeft);
        toRight = findViewById(R.id.toRight);
        rustRed = findViewById(R.id.rustRed);

        ideaShow = AnimationUtils.loadAnimation(this, R.anim.idea_show);
    }

    /**
     * Brings the shelves and the key icon in line with the shared state, and shows the opening
     * remark once, with text that depends on whether chapter is 4.
     */
    private void firstShowSelf() {

        // The opening remark appears once per game, because the flag is cleared right away and
        // only a new game sets it back to true.
        if(app.isFirstInWestWall) {

            if(app.chapter == 4)
                showidea(" 或许书架可以存放……");
            else
                showidea(" 谁把我的书柜翻的这么乱！");

            app.isFirstInWestWall=false;
        }

        // Each shelf shows the tidy picture when its flag is true and the messy one otherwise.
        if (!app.isHouseBookshelf1Clean) {
            bs1.setImageResource(R.drawable.bookshelf_c1_luan);
        } else if (app.isHouseBookshelf1Clean) {
            bs1.setImageResource(R.drawable.bookshelf_c1_qi);
        }

        if (!app.isHouseBookshelf2Clean) {
            bs2.setImageResource(R.drawable.bookshelf_c2_luan);
        } else if (app.isHouseBookshelf2Clean) {
            bs2.setImageResource(R.drawable.bookshelf_c2_qi);
        }

        if (!app.isHouseBookshelf3Clean) {
            bs3.setImageResource(R.drawable.bookshelf_c3_luan);
        } else if (app.isHouseBookshelf3Clean) {
            bs3.setImageResource(R.drawable.bookshelf_c3_qi);
        }

        // The key icon stays hidden until haveKey is set, and is then drawn selected or not
        // according to haveKeyBeSelected.
        if(app.haveKey && app.haveKeyBeSelected) {
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_select);
        } else if (app.haveKey && !app.haveKeyBeSelected) {
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_not_selete);
        } else {
            keyBig.setVisibility(View.GONE);
        }
    }

    private void firstShow() {
        // The cast holds only while allPage is the app's Application class; otherwise it throws
        // ClassCastException.
        app = (allPage) getApplication();

        // The rust-red icon shows only once the player has it, drawn selected or not according to
        // the shared flag.
        if (app.haveRustRed && app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_select);
        } else if (app.haveRustRed && !app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_not_selete);
        } else {
            rustRed.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces the text and restarts idea_show from the beginning, so a new remark cuts
     * the previous animation short.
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
        // With the music switch on, the shared player in RustRedHomeActivity pauses while this
        // screen is hidden, and onResume starts it again.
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
        // Frees the sounds this activity's pool loaded; the bathroom screen builds and frees its
        // own pool the same way.
        soundPool.release();
    }
}

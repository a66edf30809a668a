/*
 * Shows the entrance door for the current chapter and leads the player through it with repeated
 * taps. firstShow saves app.chapter to preferences and picks the door image and title card. The
 * door listener then uses the tap counter bgImgNum to step through that chapter's short sequence:
 * an opened-door image with a sound, sometimes extra lines, and finally the chapter's first room.
 * For chapter values outside 1 to 4, the door does nothing.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class gate extends Activity {
    public ImageView whiteShadow, door;
    public TextView idea, title;
    public Animation titleShow, ideaShow;
    public allPage app;
    /**
     * Counts door taps on this screen; as an instance field it starts at 0 each time the activity
     * is created.
     */
    int bgImgNum = 0;//门口背景图的顺序数

    public SoundPool soundPool;
    /**
     * Sound ids from soundPool.load, used with play().
     */
    public int openDoorV, weng01V;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        loadSound();

        findViewAndSetAnim();

        firstShow();

        door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Chapter 1 takes three taps: 0 opens the door and shows the white shadow, 1 hides
                // it with a sound, and 2 goes to NothWall.
                if (app.chapter == 1) {
                    if (bgImgNum == 0) {
                        door.setImageResource(R.drawable.yellow_room_in_door);

                        if (app.isSoundPlay) {
                            soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                        }

                        whiteShadow.setVisibility(View.VISIBLE);

                        showidea("谁在那里？");

                        // Advancing after each step makes the next tap run the following step.
                        bgImgNum++;
                    } else if (bgImgNum == 1) {
                        whiteShadow.setVisibility(View.GONE);

                        if (app.isSoundPlay) {
                            soundPool.play(weng01V, 1, 1, 1, 0, 1);
                        }

                        showidea("站住！");
                        bgImgNum++;
                    } else if (bgImgNum == 2) {
                        Intent intent = new Intent(gate.this, NothWall.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_in, R.anim.push_out);
                        bgImgNum = 0;
                    }
                } else if (app.chapter == 2) {
                    if (bgImgNum == 0) {
                        door.setImageResource(R.drawable.blue_room_in_door);

                        if (app.isSoundPlay) {
                            soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                        }

                        bgImgNum++;
                    } else if (bgImgNum == 1) {
                        Intent intent = new Intent(gate.this, MyLab.class);
                        startActivity(intent);
                        finish();
                        // The counter stays at 1 here; because the activity finishes, a new gate
                        // screen starts again from 0.
                        overridePendingTransition(R.anim.push_in, R.anim.push_out);
                    }
                } else if (app.chapter == 3) {
                    if (bgImgNum == 0) {
                        door.setImageResource(R.drawable.blue_room_in_door);

                        if (app.isSoundPlay) {
                            soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                        }
                        bgImgNum++;
                    } else if (bgImgNum == 1){
                        Intent intent = new Intent(gate.this, treeLab.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_in, R.anim.push_out);
                    }
                } else if (app.chapter == 4) {
                    if (bgImgNum == 0) {
                        door.setImageResource(R.drawable.yellow_room_in_door);

                        if (app.isSoundPlay) {
                            soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                        }
                        bgImgNum++;
                    } else if (bgImgNum == 1) {

                        // Before returning to the apartment in chapter 4, the rust-red item is
                        // granted and the shared state marks both curtains and both doors closed
                        // and the three bookshelves clean.
                        app.haveRustRed = true;
                        app.isCurtainInEastWallLeftOpen = false;
                        app.isCurtainInEastWallRightOpen = false;
                        app.isDoorToBathroomOpen = false;
                        app.isDoorToBedroomOpen = false;
                        app.isHouseBookshelf1Clean = true;
                        app.isHouseBookshelf2Clean = true;
                        app.isHouseBookshelf3Clean = true;

                        Intent intent = new Intent(gate.this, NothWall.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_in, R.anim.push_out);
                    }
                }
            }
        });

    }

    private void loadSound() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SoundPool.Builder exists from Lollipop on, and older devices use the constructor
            // with the music stream; both allow five streams.
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        openDoorV = soundPool.load(this, R.raw.open_door, 1);
        weng01V = soundPool.load(this, R.raw.weng01, 1);
    }

    private void findViewAndSetAnim() {
        idea = findViewById(R.id.idea);
        door = findViewById(R.id.door);
        whiteShadow = findViewById(R.id.whiteShadow);
        title = findViewById(R.id.title);

        titleShow = AnimationUtils.loadAnimation(this, R.anim.title_show);
        ideaShow = AnimationUtils.loadAnimation(this, R.anim.idea_show);
    }

    private void firstShow() {
        // app must be assigned before save(), which reads app.chapter.
        app = (allPage) getApplication();

        title.setVisibility(View.VISIBLE);
        // Every arrival at the gate writes the current chapter; unlike the exit scene's reset,
        // there is no clear(), so other saved keys are kept.
        save();

        // Chapters 2 and 3 share the blue door and chapters 1 and 4 the green one; each chapter
        // gets its own title text.
        if (app.chapter == 1) {
            title.setText("Ch.1 我的公寓\n\n我的公寓装有最先进的身份识别系统……");
            door.setImageResource(R.drawable.green_door);
        } else if (app.chapter == 2) {
            door.setImageResource(R.drawable.blue_door);
            title.setText("Ch.2 实验室\n\n我是一名研究员……");
        } else if (app.chapter == 3) {
            door.setImageResource(R.drawable.blue_door);
            title.setText("一间林中小屋？");
        } else if (app.chapter == 4) {
            door.setImageResource(R.drawable.green_door);
            title.setText("Ch.3 重回公寓\n\n这里是最安全的……");
        }

        // The title animation runs for any chapter value, but for values outside 1 to 4 no text is
        // set here.
        title.startAnimation(titleShow);
    }


    public void showidea(String in) {
        idea.setText(in);
        idea.setVisibility(View.VISIBLE);
        idea.startAnimation(ideaShow);
    }

    private void save() {
        SharedPreferences spf = getSharedPreferences("save", MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("chapter", app.chapter);
        // commit() writes synchronously, and its boolean result is not checked.
        editor.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the shared static music player when this screen leaves the foreground, only if
        // music is enabled.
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
        // Frees the pool, invalidating both sound ids.
        soundPool.release();
    }

}

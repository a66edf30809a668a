/*
 * Plays a passage-of-time sequence of season pictures between chapters. Each tap slides the
 * picture out and, 800 ms later, plays a footstep sound and calls changeSeasons, which shows the
 * next season and slides it back in. Outside winter the run goes spring, summer, autumn, winter
 * and then sets chapter 3; in winter it runs backward to spring and sets chapter 4. The shared
 * isWinter flag flips on leaving, so the next visit runs the other way, and both runs end at the
 * gate.
 */
package com.example.shinen.rustred;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class seasons extends Activity {
    public allPage app;
    public ImageView season;
    /**
     * Goes from 0 to 4; case 3 leaves the screen and moves the count past every case, so a step
     * still queued from a double tap changes nothing.
     */
    public int seasonNum;//已经切换过的季节次数
    public Animation pushIn, pushOut;
    public SoundPool soundPool;
    public int walkV;

    /**
     * Empty override, so orientation requests made through this method change nothing.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasons);

        loadSound();

        findViewAndSetAnim();

        firstShow();

        season.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap schedules its own delayed step, so quick repeated taps queue several
                // changes.
                season.startAnimation(pushOut);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (app.isSoundPlay) {
                            soundPool.play(walkV, 1, 1, 1, 0, 1);
                        }
                        changeSeasons();
                    }
                },800);

            }
        });
    }

    private void changeSeasons() {


        // Example outside winter: seasonNum 0 shows summer, 1 autumn and 2 winter; the fourth
        // step, at 3, sets chapter 3 and isWinter and opens the gate.
        if (!app.isWinter) {
            switch (seasonNum) {
                case 0:
                    season.setImageResource(R.drawable.summer);
                    seasonNum++;
                    break;
                case 1:
                    season.setImageResource(R.drawable.autumn);
                    seasonNum++;

                    break;
                case 2:
                    season.setImageResource(R.drawable.winter);
                    seasonNum++;

                    break;
                case 3:
                    app.chapter = 3;
                    seasonNum++;
                    app.isWinter = true;
                    Intent intent = new Intent(seasons.this, gate.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_in, R.anim.push_out);
                    break;
            }
        } else if (app.isWinter) {
            switch (seasonNum) {
                case 0:
                    season.setImageResource(R.drawable.autumn);
                    seasonNum++;
                    break;
                case 1:
                    season.setImageResource(R.drawable.summer);
                    seasonNum++;

                    break;
                case 2:
                    season.setImageResource(R.drawable.spring);
                    seasonNum++;

                    break;
                case 3:
                    // Setting chapter 4 makes the gate open with its chapter-4 door and title, and
                    // clearing isWinter makes the next visit start from spring.
                    app.chapter = 4;
                    seasonNum++;
                    app.isWinter = false;
                    Intent intent = new Intent(seasons.this, gate.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_in, R.anim.push_out);
                    break;
            }
        }

        // Runs after every step, including the leaving step and any count past 3, so the current
        // picture slides back in each time.
        season.startAnimation(pushIn);
    }

    private void loadSound() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Ten streams here, with the same Lollipop split as the other scenes.
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        walkV = soundPool.load(this, R.raw.walk, 1);
    }

    private void findViewAndSetAnim() {
        season = findViewById(R.id.season);

        pushIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_in);
        pushOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_out);
    }

    private void firstShow() {
        app = (allPage) getApplication();
        // Each new instance restarts the count and shows the season its run begins from: winter if
        // isWinter is set, spring otherwise.
        seasonNum = 0;
        if (!app.isWinter) {
            season.setImageResource(R.drawable.spring);
        } else if (app.isWinter) {
            season.setImageResource(R.drawable.winter);
        }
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
        // Frees the pool, invalidating walkV.
        soundPool.release();
    }

}

/*
 * The landscape title screen: it loads two sound effects and a looping background track kept in a
 * static player, reads the saved chapter into the application object and labels the start button
 * to match. onCreate runs loadSound, then the view lookup, then firstShow, which must follow the
 * lookup because it sets the start button's text. onNewIntent reruns firstShow, so a home screen
 * brought back to the front rereads the chapter. onResume and onPause start and pause the shared
 * music only while music is on, and onDestroy frees the sound pool but leaves the player running.
 */
package com.example.shinen.rustred;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class RustRedHomeActivity extends Activity{

    public ImageButton homeSetting;
    public Button startGame;
    public allPage app;
    public SoundPool soundPool;
    /**
     * Static so that other screens, such as the south wall, can pause and resume this same track
     * through RustRedHomeActivity.mPlayer.
     */
    public static MediaPlayer mPlayer;
    public int getCloseV;
    public int lockOpenV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rust_red_home);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        loadSound();
        findViewAndSetAnim();
        firstShow();
        homeSetting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RustRedHomeActivity.this, settingActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_in, R.anim.push_out);
            }
        });
        startGame.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(app.isSoundPlay)
                    soundPool.play(lockOpenV, 1, 1, 1, 0, 1);
                Intent i = new Intent(RustRedHomeActivity.this, gate.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_in, R.anim.push_out);
            }
        });
    }

    private void loadSound() {
        //加载音频
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        }
        else {
            //参数：maxStream，streamType, srcQuality
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        // load returns the sound IDs that play() takes later, and SoundPool loads in the
        // background, so a play issued before loading finishes can be silent.
        lockOpenV = soundPool.load(this, R.raw.lock_open, 1);
        getCloseV = soundPool.load(this, R.raw.get_close, 1);
        // A home screen made again in the same process lets go of the player the last one made.
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = MediaPlayer.create(RustRedHomeActivity.this, R.raw.bgm);
        // mPlayer is not released when this screen is left, so the music keeps looping on the other
        // screens. onResume starts it, and only while music is on: onPause skips a player when
        // music is off.
        mPlayer.setLooping(true);
    }

    private void firstShow() {//Create and OnNewIntent
        // app is first set here, and onResume reads app.isMusicPlay, so firstShow has to run in
        // onCreate before the activity resumes.
        app = (allPage) getApplication();

        final GifImageView rustRedHome = findViewById(R.id.rustRedHome);
        /** 设置播放次数，这里设成一次 **/
        GifDrawable gifDrawable = (GifDrawable) rustRedHome.getDrawable();
        // A loop count of 1 makes the title animation play through once rather than repeat.
        gifDrawable.setLoopCount(1);

        read();
        // Chapter 1 is also the default read() falls back on when nothing is saved, so a fresh
        // start shows the new-game label and any later chapter shows continue.
        if(app.chapter==1)
            startGame.setText("新游戏");
        else
            startGame.setText("继续游戏");
    }

    private void findViewAndSetAnim() {
        homeSetting = findViewById(R.id.homeSetting);
        startGame = findViewById(R.id.startGame);
    }

    private void read() {
        SharedPreferences spf;
        // If reading fails, the exception is dropped and chapter and isWinter keep whatever the
        // application object already held.
        try{
            spf = getSharedPreferences("save", MODE_PRIVATE);
            app.chapter = spf.getInt("chapter", 1);
            // isWinter is not saved: only chapter 3's season screen runs back from winter.
            app.isWinter = app.chapter == 3;
        } catch (Exception e) {
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //unRotatable
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one.
        setIntent(intent);
        firstShow();
    }

    @Override
    protected void onPause(){
        super.onPause();
        if(app.isMusicPlay)
            mPlayer.pause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(app.isMusicPlay)
            mPlayer.start();
    }

    public void onDestroy(){
        super.onDestroy();
        // Only the pool is released; mPlayer is static and survives so the music carries on.
        soundPool.release();
    }
}

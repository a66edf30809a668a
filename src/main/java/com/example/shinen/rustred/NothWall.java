/*
 * Shows the north wall of a room as one of several wall scenes joined by side arrows, reading and
 * writing shared progress in the allPage application object. On entry it restores the item bar,
 * the white shadow and the door image from those flags. Clicks then toggle item selection, dismiss
 * the shadow, open the door or leave through it, and jump to the west or east wall. onCreate must
 * bind views and fetch app in firstShow before firstShowSelf and any handler read it.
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

public class NothWall extends Activity {
    public TextView idea;
    public Animation ideaShow;
    public ImageView door,clock,toLeft,toRight,rustRed,keyBig, whiteShadow;
    public allPage app;
    //声音池的相关数据
    public SoundPool soundPool;
    /**
     * Sound IDs from soundPool.load, valid until onDestroy releases the pool.
     */
    public int openDoorV, weng01V;
    @Override//取消横屏App
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noth_wall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        loadSound();
        findViewAndSetAnim();
        firstShow();
        //本房间里的内容
        firstShowSelf();
        //1门，点击前往
        door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In chapter 4 the door stays shut until hearOpenDoor is set; outside that
                // chapter, or once it is set, the open-then-leave logic below applies.
                if (app.chapter==4&&!app.hearOpenDoor){
                    showidea("我要先藏好样本。");
                }else{
                    // hearOpenDoor also counts as open, so a single click leaves; otherwise the
                    // first click only opens the door and records it in app, and a second click
                    // leaves.
                    if (app.isDoorToBedroomOpen||app.hearOpenDoor){//已经打开
                        Intent intent = new Intent(NothWall.this, exitRoomToOutdoor.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_in, R.anim.push_out);//打开动态画面
                    }else if(!app.isDoorToBedroomOpen){//未打开
                        //播放声音——本app通用，如果播放设置关闭，就不会播放
                        if (app.isSoundPlay) {
                            soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                        }
                        door.setImageResource(R.drawable.yellow_room_in_door);
                        app.isDoorToBedroomOpen=true;
                    }
                }
            }
        });
        //2点击白影，白影离开
        whiteShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whiteShadow.setVisibility(View.GONE);
                //播放声音——
                if (app.isSoundPlay) {
                    soundPool.play(weng01V, 1, 1, 1, 0, 1);
                }
                // Recorded in app so firstShow keeps the shadow hidden on later visits to this
                // wall.
                app.isWhiteShadowLeaveNothWall=true;

            }
        });
        //3物品分栏，点击选中或取消
        rustRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the sample's selection in app, so other scenes see the same state.
                if (app.haveRustRedBeSelect){
                    rustRed.setImageResource(R.drawable.rust_red_not_selete);
                    app.haveRustRedBeSelect=false;
                }
                else{
                    rustRed.setImageResource(R.drawable.rust_red_select);
                    app.haveRustRedBeSelect=true;
                }
            }
        });
        keyBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the key, kept in app.haveKeyBeSelected.
                if(app.haveKeyBeSelected){
                    keyBig.setImageResource(R.drawable.key_not_selete);
                    app.haveKeyBeSelected=false;
                }
                else {
                    keyBig.setImageResource(R.drawable.key_select);
                    app.haveKeyBeSelected=true;
                }
            }
        });
        //4钟表————显示主题
        clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showidea("现在是上午10点15分");
            }
        });
        //5面向位表示按钮-前往WestWall
        toLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each wall switch finishes this activity, so walls replace one another instead of
                // stacking up; the animation pair sets the slide direction.
                Intent intent = new Intent(NothWall.this, WestWall.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);//打开动态画面，从左到右
            }
        });
        //6面向位表示按钮-前往EastWall
        toRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NothWall.this, EastWall.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);//打开动态画面，从右到左
            }
        });
    }

    //音频池的音频加载
    private void loadSound() {
        //根据API版本创建音频池
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //声音池创建
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            //第一个参数是可以支持的声音数量，第三个参数是声音质量
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        //第一个参数Context，第二个参数资源Id，第三个参数优先级
        openDoorV = soundPool.load(this, R.raw.open_door, 1);
        weng01V = soundPool.load(this, R.raw.weng01, 1);
    }
    //初始化控件，和加载动画

    private void findViewAndSetAnim() {
        //钥匙
        keyBig=findViewById(R.id.keyBig);
        //对话框内容显示
        idea=findViewById(R.id.idea);
        //门图片
        door= findViewById(R.id.door);
        //闹钟
        clock= findViewById(R.id.clock);
        //2个面向位表示按钮
        toLeft=findViewById(R.id.toLeft);
        toRight=findViewById(R.id.toRight);
        //铁锈红样本
        rustRed=findViewById(R.id.rustRed);
        //白影：判断是否删除
        whiteShadow=findViewById(R.id.whiteShadow);
        //初始化动画
        ideaShow=AnimationUtils.loadAnimation(this, R.anim.idea_show);

    }
    //进入房间时门的显示
    private void firstShowSelf(){
        // Needs app from firstShow; the else branch is reached only when both flags are false and
        // shows the closed green door.
        if(app.isDoorToBedroomOpen||app.hearOpenDoor){
            door.setImageResource(R.drawable.yellow_room_in_door);
        }else if(!app.isDoorToBedroomOpen){
            door.setImageResource(R.drawable.green_door);
        }
    }

    //第一次进入房间所见情景
    private void firstShow() {
        app=(allPage)getApplication();
        // The shadow shows here only after it has left the east wall and until it is clicked on
        // this wall.
        if(app.isWhiteShadowLeaveEastWall&&!app.isWhiteShadowLeaveNothWall){
            whiteShadow.setVisibility(View.VISIBLE);
        }else {
            whiteShadow.setVisibility(View.GONE);
        }
        if (app.haveRustRed&&app.haveRustRedBeSelect){
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_select);
        }
        else if(app.haveRustRed&&!app.haveRustRedBeSelect){
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_not_selete);
        }else{
            rustRed.setVisibility(View.GONE);
        }
        // Same three-way rule as the sample: shown selected, shown unselected, or hidden when the
        // key is not owned.
        if(app.haveKey&&app.haveKeyBeSelected){
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_select);
        }
        else if(app.haveKey&&!app.haveKeyBeSelected){
            keyBig.setVisibility(View.VISIBLE);
            keyBig.setImageResource(R.drawable.key_not_selete);
        }else{
            keyBig.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the bubble text, shows it and restarts the show animation.
     */
    public void showidea(String message){
        idea.setText(message);
        idea.setVisibility(View.VISIBLE);
        idea.startAnimation(ideaShow);
    }

    //背景音乐的暂停和重新开始
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses or restarts the player held in RustRedHomeActivity's static field, only while
        // music is switched on in app.
        if(app.isMusicPlay){
            RustRedHomeActivity.mPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(app.isMusicPlay){
            RustRedHomeActivity.mPlayer.start();
        }
    }

    //释放资源
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both loaded sounds; their IDs are unusable afterwards.
        soundPool.release();
    }
}

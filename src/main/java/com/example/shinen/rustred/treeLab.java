/*
 * Runs one puzzle room of the game. Answering the table's question correctly reveals a bottle;
 * tapping the bottle gives the red sample, sets haveRustRed in the shared application object and
 * shows the sample and the way back. Tapping the curtain five times opens it, changes the window
 * picture and drops a note that can be opened and closed. Progress that must outlast the screen
 * lives in the application object, while the curtain count and open state are fields reset in
 * onCreate, so each new visit starts the curtain over. Sound effects are loaded into a SoundPool,
 * played only when the sound flag is on, and released in onDestroy.
 */
package com.example.shinen.rustred;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class treeLab extends Activity {
    public TextView idea,title;
    public Animation ideaShow,titleShow;
    public ImageView rustRed,pro,chengYu,boat,bottle,toBack,window,treeMan,chengYuOpen,close;
    /**
     * Set on the curtain's fifth tap; after that the curtain ignores taps and the window shows the
     * revealed room.
     */
    public boolean isProOpen;
    /**
     * Curtain tap count, starting at 0 from firstShow; only the values 4 and 5 change anything.
     */
    public int clickNum;
    public allPage app;
    public SoundPool soundPool;
    /**
     * Sound IDs returned by SoundPool.load, passed back to play to pick an effect.
     */
    public int talkV,getBoV,pushSouV,successV,looseV;
    public myEditDialog editDialog;
    public String etS;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_lab);

        // loadSound and findViewAndSetAnim must run before any listener fires, and firstShow sets
        // app, which the listeners and onResume use.
        loadSound();
        findViewAndSetAnim();
        firstShow();

        //实验选红事件
        rustRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is a toggle kept in the application object, so each tap flips the
                // image and the flag together.
                if(app.haveRustRedBeSelect){
                    rustRed.setImageResource(R.drawable.rust_red_not_selete);
                    app.haveRustRedBeSelect=false;
                }else{
                    rustRed.setImageResource(R.drawable.rust_red_select);
                    app.haveRustRedBeSelect=true;
                }
            }
        });
        //现在状态
        treeMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treeMan.setImageResource(R.drawable.tree_man);
                if(app.isSoundPlay)
                    soundPool.play(talkV,1,1,1,0,1);
                // The last check is not part of the else chain, so when haveRustRed is false its
                // title is set last and replaces any earlier one; for example, selected but not
                // owned shows the mahjong title while the hint still appears.
                if(app.haveRustRedBeSelect) {
                    title.setText("这是最后的\n样本……");
                    title.startAnimation(titleShow);
                    showidea("我应该把它藏起来……");
                }
                else if(!app.haveRustRedBeSelect&&app.haveRustRed){
                    title.setText("还有什么事？");
                    title.startAnimation(titleShow);
                }
                if(!app.haveRustRed){
                    title.setText("麻将三缺一");
                    title.startAnimation(titleShow);
                }
            }
        });
        //麻将桌谜题
        boat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已拥有染料时只显示提示，否则弹出答题框
                if(app.haveRustRed){
                    showidea("实验室竟然伪装成了麻将馆……");
                }else{
                    editDialog=new myEditDialog(treeLab.this,R.style.MyDialog);
                    editDialog.setTitle("麻将三缺一");
                    editDialog.setYesOnclickListener("确认回答", new myDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            // Any exception while reading or comparing the answer, such as equals
                            // called on a null message, lands in the catch and shows a hint;
                            // either way the dialog is dismissed afterwards.
                            try{
                                etS=editDialog.getMessage();
                                // Only this exact string counts; the bottle becomes visible, but
                                // haveRustRed stays false until the bottle is tapped.
                                if(etS.equals("不如斗地主")){
                                    bottle.setVisibility(View.VISIBLE);
                                    if(app.isSoundPlay)
                                        soundPool.play(successV,1,1,1,0,1);
                                }else{
                                    showidea("似乎不对。");
                                    if(app.isSoundPlay)
                                        soundPool.play(looseV,1,1,1,0,1);
                                }
                            }catch (Exception e){
                                showidea("我应该认真回答。");
                            }
                            editDialog.dismiss();
                        }
                    });
                    editDialog.setNoOnclickListener("我再想想", new myDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            editDialog.dismiss();
                        }
                    });
                    editDialog.show();
                }
            }
        });
        bottle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(app.isSoundPlay)
                    soundPool.play(getBoV,1,1,1,0,1);
                // The bottle disappears once taken, so it gives the sample once per visit, and the
                // flag set here switches the table to its hint-only branch.
                bottle.setVisibility(View.GONE);
                rustRed.setVisibility(View.VISIBLE);
                toBack.setVisibility(View.VISIBLE);
                showidea("一瓶红色液体");
                app.haveRustRed=true;
            }
        });
        //返回
        toBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen, so a later visit creates a new instance whose firstShow
                // resets the curtain, while the flags in app remain.
                Intent intent=new Intent(treeLab.this,seasons.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_in,R.anim.push_out);
            }
        });
        //拉窗帘
        pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after the curtain is open are ignored. Trace: taps 1 to 3 only play a
                // sound, tap 4 shows the half-open image, and tap 5 opens it and reveals the note;
                // clickNum never passes 5 because isProOpen stops further counting.
                if(isProOpen) return;
                if(app.isSoundPlay)
                    soundPool.play(getBoV,1,1,1,0,1);
                clickNum++;
                if(clickNum==4){
                    if(app.isSoundPlay)
                    soundPool.play(pushSouV,1,1,1,0,1);
                    pro.setImageResource(R.drawable.pro_open);
                }else if(clickNum==5){
                    isProOpen=true;
                    pro.setImageResource(R.drawable.pro_end);
                    window.setImageResource(R.drawable.tree_lab);
                    showidea("窗户是张挂画！有什么掉下来了……");
                    if(app.isSoundPlay)
                    soundPool.play(pushSouV,1,1,1,0,1);
                    chengYu.setVisibility(View.VISIBLE);
                }
            }
        });
        //窗户
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three messages: before the curtain opens, after it opens without the sample
                // selected, and after it opens with the sample selected.
                if(!isProOpen){
                    showidea("内室有三个人在玩麻将。");
                }else if(isProOpen&&!app.haveRustRedBeSelect){
                    showidea("这是……BOLO的秘密实验室？他们在制造AILA病毒……");
                }else if (isProOpen&&app.haveRustRedBeSelect){
                    showidea("我要阻止病毒蔓延……");
                }
            }
        });
        //纸条
        chengYu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open note and its close button are shown and hidden together.
                chengYuOpen.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
                if(app.isSoundPlay)
                    soundPool.play(pushSouV,1,1,1,0,1);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chengYuOpen.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                if(app.isSoundPlay)
                    soundPool.play(getBoV,1,1,1,0,1);
            }
        });
    }
    //先读音效
    private void loadSound(){
        // SoundPool.Builder needs API 21; older versions use the constructor on the music stream.
        // Both allow up to 10 streams at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool=new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            soundPool=new SoundPool(10,AudioManager.STREAM_MUSIC,0);
        }
        talkV=soundPool.load(this,R.raw.bibabababi,1);
        getBoV=soundPool.load(this,R.raw.get_bo,1);
        pushSouV=soundPool.load(this,R.raw.push_sou,1);
        successV=soundPool.load(this,R.raw.success,1);
        looseV=soundPool.load(this,R.raw.loose,1);
    }
    //载入控件并设置动画效果
    private void findViewAndSetAnim(){
        idea=findViewById(R.id.idea);
        rustRed=findViewById(R.id.rustRed);
        pro=findViewById(R.id.pro);
        chengYu=findViewById(R.id.chengYu);
        window=findViewById(R.id.window);
        boat=findViewById(R.id.boat);
        treeMan=findViewById(R.id.treeMan);
        chengYuOpen=findViewById(R.id.chengYuOpen);
        close=findViewById(R.id.close);
        bottle=findViewById(R.id.bottle);
        toBack=findViewById(R.id.toBack);
        title=findViewById(R.id.title);
        //提示框生成动画
        titleShow=AnimationUtils.loadAnimation(this,R.anim.title_show);
        ideaShow=AnimationUtils.loadAnimation(this,R.anim.idea_show);
    }

    //进入本页面后第一次运行
    private void firstShow(){
        // Must run before any listener or onResume reads app.
        app=(allPage)getApplication();
        clickNum=0;
        isProOpen=false;
    }

    //提示框
    public void showidea(String s){
        // Each call replaces the previous hint text and restarts the animation, so quick taps show
        // only the latest message.
        idea.setText(s);
        idea.setVisibility(View.VISIBLE);
        idea.startAnimation(ideaShow);
    }

    public void setRequestedOrientation (int requestedOrientation) {
        //忽略所有屏幕方向请求
    }
    protected void onPause(){
        super.onPause();
        // Pauses the shared player on leave and restarts it on return, only while music is
        // enabled.
        if(app.isMusicPlay)
            RustRedHomeActivity.mPlayer.pause();
    }
    protected void onResume()
    {
        super.onResume();
        if(app.isMusicPlay)
            RustRedHomeActivity.mPlayer.start();
    }
    public void onDestroy() {
        super.onDestroy();
        // Releases the loaded effects; the pool must not be used after this.
        soundPool.release();
    }
}

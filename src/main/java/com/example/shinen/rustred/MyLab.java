/*
 * Runs the lab scene of the game, where a chain of clicks unlocks the exit. The sample selected in
 * the item bar goes into the analyser, a code typed into an edit dialog marks the analysis done,
 * an answer typed at the computer sends the report, and the door then opens onto the seasons
 * scene. Progress inside the room lives in three boolean fields that firstShow resets on every
 * creation. Item possession and selection, plus the sound and music switches, live in the shared
 * allPage application object. onCreate must load sounds, bind views and fetch that object before
 * any handler runs, and every click reports its outcome through showidea.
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

public class MyLab extends Activity {
    public TextView idea;
    public Animation ideaShow;
    public ImageView rustRed, deskChair,news,computer,test,door,letter,letterOpen,newsOpen,close;
    /**
     * Room progress flags: isPswdOk is set once the analyser code is accepted, isCoatOn by the
     * first door click, and isEmailGo once the computer answer is accepted; firstShow clears all
     * three, so a recreated lab starts the puzzle over.
     */
    public boolean isPswdOk,isCoatOn,isEmailGo;

    /**
     * Holds whichever dialog was built last; the analyser and computer handlers each replace it,
     * and its yes/no listeners dismiss it through this field, while etS keeps the last text read
     * from it.
     */
    public myEditDialog editDialog;
    public String etS;
    public allPage app;
    //声音池的相关数据
    public SoundPool soundPool;
    /**
     * Sound IDs returned by soundPool.load and passed to soundPool.play; they belong to this pool
     * only and stop working once onDestroy releases it.
     */
    public int lockDoorV, getBoV, openDoorV, pushSouV, successV, looseV;
    /**
     * The empty body ignores every orientation request made through this activity.
     */
    @Override//取消横屏App
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lab);
        loadSound();
        findViewAndSetAnim();
        firstShow();
        //1桌椅，点击显示主题
        deskChair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showidea(" 朴素的桌椅。");
                // Each play call is gated on the app-wide sound switch; the arguments are full
                // left and right volume, priority 1, no loop and normal rate.
                if (app.isSoundPlay) {
                    soundPool.play(getBoV, 1, 1, 1, 0, 1);
                }
            }
        });
        //2检测仪，显示与输入密码
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //观察和控制
                if (app.haveRustRedBeSelect) {
                    //判断拥有（已放置），放置铁锈-成分检测仪标题改变，物品栏不再显示
                    test.setImageResource(R.drawable.test_in);
                    // Placing the sample clears both possession and selection, so the item bar
                    // hides it and the next click falls through to the code-dialog branch.
                    app.haveRustRedBeSelect = false;
                    app.haveRustRed=false;
                    rustRed.setVisibility(View.GONE);
                    showidea("成分检测仪：样本准备完毕……请输入指令码");
                    //播放音乐
                    if (app.isSoundPlay) {
                        soundPool.play(pushSouV, 1, 1, 1, 0, 1);
                    }
                } else if (app.haveRustRed&&!app.haveRustRedBeSelect) {
                    // Sample held but not selected: the player must tap it in the item bar first.
                    showidea("我的成分检测仪，我需要先放入样本才能使用。");
                    if (app.isSoundPlay) {
                        soundPool.play(getBoV, 1, 1, 1, 0, 1);
                    }

                } else if (!app.haveRustRed&&!isPswdOk) {
                    //非拥有（未放置），输入密码
                    //播放音乐：开始检测
                    if (app.isSoundPlay) {
                        // Sample placed and code not yet accepted: build and show the code dialog.
                        soundPool.play(successV, 1, 1, 1, 0, 1);
                    }
                    //显示dialog输入指令码
                    editDialog = new myEditDialog(MyLab.this, R.style.MyDialog);
                    editDialog.setTitle("请输入指令码");
                    editDialog.setYesOnclickListener("开始检测", new myDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            //密码正确：
                            try {
                                // Reading the text inside try means a null result, which makes
                                // equals throw, lands in the catch and shows the fill-in hint
                                // instead of crashing; the dialog is dismissed after either
                                // outcome.
                                etS = editDialog.getMessage();
                                // Exact, case- and whitespace-sensitive comparison against the
                                // fixed code; a match sets isPswdOk, which unlocks the computer
                                // and makes later clicks here only repeat the result.
                                if(etS.equals("194523")){
                                    isPswdOk=true;
                                    showidea("检测结果：铁锈红");
                                    //播放声音
                                    if (app.isSoundPlay) {
                                        soundPool.play(successV, 1, 1, 1, 0, 1);
                                    }
                                    test.setImageResource(R.drawable.test_end);
                                }else {
                                    showidea("成分检测仪：指令码不存在，请重试。");
                                    //播放声音
                                    if (app.isSoundPlay) {
                                        soundPool.play(looseV, 1, 1, 1, 0, 1);
                                    }
                                }
                            }catch (Exception e) {
                                showidea("我应该认真填写。");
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
                } else if(isPswdOk){
                    // After a correct code the analyser just repeats its result and no dialog is
                    // built again.
                    showidea("检测结果：铁锈红");
                }
            }
        });
        //3电脑
        computer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //观察或开始工作
                if (isPswdOk && !isEmailGo) {
                    //播放音乐：开始检测
                    if (app.isSoundPlay) {
                        soundPool.play(successV, 1, 1, 1, 0, 1);
                    }
                    //显示dialog
                    editDialog = new myEditDialog(MyLab.this, R.style.MyDialog);
                    editDialog.setTitle("经检测，最后一种成分为：");
                    editDialog.setYesOnclickListener("发送报告", new myDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            //答案正确：
                            try {
                                etS = editDialog.getMessage();
                                // The typed answer must equal the result string exactly; setting
                                // isEmailGo is what lets the door open.
                                if (etS.equals("铁锈红")) {
                                    isEmailGo = true;
                                    //播放声音
                                    if (app.isSoundPlay) {
                                        soundPool.play(successV, 1, 1, 1, 0, 1);
                                    }
                                    showidea("接下来就交给疫苗组了。");
                                    computer.setImageResource(R.drawable.com_end);
                                } else {
                                    showidea("成分已存在，不是这种成分。");
                                    //播放声音
                                    if (app.isSoundPlay) {
                                        soundPool.play(looseV, 1, 1, 1, 0, 1);
                                    }
                                }
                            } catch (Exception e) {
                                showidea("我应该认真填写。");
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
                } else if(isPswdOk){
                    // Report already sent: the computer just repeats the result.
                    showidea("检测结果：铁锈红");
                }
            }
        });

        //4门，能否出门的问题，点击出门，给出判断
        door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Door clicks form a three-stage sequence: the first click always takes the coat
                // and sets isCoatOn, whatever else is done; later clicks are refused until
                // isEmailGo, and then leave the room, so leaving always takes at least two door
                // clicks.
                if(!isCoatOn){
                    door.setImageResource(R.drawable.blue_door_no_dayi);
                    showidea("我的白大褂，研究员的标配。");
                    //播放声音
                    if (app.isSoundPlay) {
                        soundPool.play(pushSouV, 1, 1, 1, 0, 1);
                    }
                    isCoatOn=true;
                }else if(isCoatOn&&!isEmailGo){
                    showidea("我要先完成分析报告。");
                    //播放声音
                    if (app.isSoundPlay) {
                        soundPool.play(lockDoorV, 1, 1, 1, 0, 1);
                    }
                }else if(isEmailGo) {
                    //播放声音
                    if (app.isSoundPlay) {
                        soundPool.play(openDoorV, 1, 1, 1, 0, 1);
                    }
                    //前往下一场景
                    Intent intent = new Intent(MyLab.this, seasons.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_in, R.anim.push_out);//打开动态画面
                }
            }
        });
        //物品分栏，点击选中或取消
        rustRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is stored in app, so it carries into other scenes; the analyser
                // consumes the sample only while it is selected.
                if (app.haveRustRedBeSelect) {
                    rustRed.setImageResource(R.drawable.rust_red_not_selete);
                    app.haveRustRedBeSelect = false;
                } else {
                    rustRed.setImageResource(R.drawable.rust_red_select);
                    app.haveRustRedBeSelect = true;
                }
            }
        });
        //5信纸
        letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //阅读
                //播放声音
                if (app.isSoundPlay) {
                    soundPool.play(pushSouV, 1, 1, 1, 0, 1);
                }
                // Letter and newspaper share one close button, which hides both overlays whichever
                // one was opened.
                letterOpen.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
            }
        });
        //6报纸
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //阅读
                //播放声音
                if (app.isSoundPlay) {
                    soundPool.play(pushSouV, 1, 1, 1, 0, 1);
                }
                newsOpen.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
            }
        });
        //信纸与报纸关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //播放声音
                if (app.isSoundPlay) {
                    soundPool.play(getBoV, 1, 1, 1, 0, 1);
                }
                letterOpen.setVisibility(View.GONE);
                newsOpen.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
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
        lockDoorV = soundPool.load(this, R.raw.lock_door, 1);
        // load returns an ID at once while decoding goes on in the background, so a play call made
        // before a sound is ready may be silent.
        getBoV = soundPool.load(this, R.raw.get_bo, 1);
        openDoorV = soundPool.load(this, R.raw.open_door, 1);
        pushSouV = soundPool.load(this, R.raw.push_sou, 1);
        successV = soundPool.load(this, R.raw.success, 1);
        looseV = soundPool.load(this, R.raw.loose, 1);
    }

    //初始化控件，和加载动画

    private void findViewAndSetAnim() {
        //对话框内容显示
        idea = findViewById(R.id.idea);
        rustRed = findViewById(R.id.rustRed);
        deskChair = findViewById(R.id.deskChair);
        news=findViewById(R.id.news);
        computer=findViewById(R.id.com);
        test=findViewById(R.id.test);
        door=findViewById(R.id.door);
        letter=findViewById(R.id.letter);
        letterOpen=findViewById(R.id.letterOpen);
        newsOpen=findViewById(R.id.newsOpen);
        close=findViewById(R.id.close);
        //初始化动画
        ideaShow = AnimationUtils.loadAnimation(this, R.anim.idea_show);
    }


    //第一次进入房间所见情景
    private void firstShow() {
        // Must run before any handler or onPause reads app; haveRustRed is forced true on each
        // entry, so the item bar always shows the sample, selected or not as stored in app.
        app = (allPage) getApplication();
        app.haveRustRed=true;
        if (app.haveRustRed && app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_select);
        } else if (app.haveRustRed && !app.haveRustRedBeSelect) {
            rustRed.setVisibility(View.VISIBLE);
            rustRed.setImageResource(R.drawable.rust_red_not_selete);
        } else {
            rustRed.setVisibility(View.GONE);
        }
        isPswdOk=false;
        isCoatOn=false;
        isEmailGo=false;
    }

    /**
     * Shared by every handler: replaces the text, makes the bubble visible and restarts the show
     * animation, so a fast second click cuts the previous animation short.
     */
    public void showidea(String message) {
        idea.setText(message);
        idea.setVisibility(View.VISIBLE);
        idea.startAnimation(ideaShow);
    }

    //背景音乐的暂停和重新开始
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses or restarts the player held in RustRedHomeActivity's static field, but only while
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
        // Releases all loaded sounds; the IDs in the int fields are unusable after this.
        soundPool.release();
    }
}

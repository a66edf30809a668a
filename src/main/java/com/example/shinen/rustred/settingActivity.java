/*
 * Shows the settings screen, where two switches mirror and change the music and sound flags in the
 * shared application object. A reset button asks for confirmation before wiping saved progress, an
 * about button shows a credits dialog, and a back button returns to the home screen. The switches
 * are set from the application flags before their listeners are attached, and each later user
 * toggle writes the new value back so other screens see it. onPause and onResume pause and restart
 * the home screen's shared player only while music is enabled.
 */
package com.example.shinen.rustred;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

public class settingActivity extends Activity {
    public ImageButton back;
    public Button reset,about;
    public Switch bgmS,soundS;
    /**
     * Shared application object; the music, sound and progress flags it holds are read by the
     * game's screens, so changes made here outlast this activity.
     */
    public allPage app;
    /**
     * Holds the dialog opened last; the button callbacks dismiss it through this field, so opening
     * another dialog replaces the reference.
     */
    public myDialog myDialog;
    public void setRequestedOrientation (int requestedOrientation) {
        //忽略所有屏幕方向请求
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        //设置横屏，已忽略
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // These field types must match the widget types in activity_setting, or a
        // ClassCastException is thrown at startup.
        back=findViewById(R.id.back);
        reset=findViewById(R.id.reset);
        about=findViewById(R.id.about);
        bgmS=findViewById(R.id.bgm);
        soundS=findViewById(R.id.sound);

        //实例化application
        app=(allPage)getApplication();
        //声音、音乐同步
        if(app.isMusicPlay)
            bgmS.setChecked(true);
        else
            bgmS.setChecked(false);
        if(app.isSoundPlay)
            soundS.setChecked(true);
        else
            soundS.setChecked(false);

        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the home screen explicitly and finishes this one, so going back from
                // there does not return here; the custom push animation replaces the default
                // transition.
                Intent intent=new Intent();
                intent.setClass(settingActivity.this,RustRedHomeActivity.class);
                startActivity(intent);
                settingActivity.this.finish();
                overridePendingTransition(R.anim.push_in,R.anim.push_out);
            }
        });
        //重置
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        myDialog=new myDialog(settingActivity.this,R.style.MyDialog);
                        myDialog.setTitle("确定要重置游戏吗？");
                        myDialog.setMessage("这会清除全部游戏进度。");
                        myDialog.setYesOnclickListener("确定重置", new myDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                // Progress is wiped only after the user confirms; cancelling
                                // leaves the save untouched.
                                save();
                                myDialog.dismiss();
                            }
                        });
                        myDialog.setNoOnclickListener("我再想想", new myDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
            }
        });
        //关于
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog=new myDialog(settingActivity.this,R.style.MyDialog);
                myDialog.setTitle("来自开发者的问候");
                myDialog.setMessage("策划：Alex Morgan\n"+"程序&美术：Alex Morgan\n"+"音乐&音效：来自网络\n"+"特别声明：本作仅做分享、非商用\n\n"+
                        "最后也是最重要的，感谢游玩❤");
                myDialog.setYesOnclickListener("好嘞", new myDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.setNoOnclickListener("no", new myDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            }
        });
        //开关
        bgmS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the user is touching the switch, so a change made
                // in code, such as setChecked, is ignored and does not start or pause the player.
                if(!bgmS.isPressed()) return;
                if(isChecked){
                    // Music starts or pauses at once through the home screen's static player, and
                    // the flag keeps later screens in step.
                    RustRedHomeActivity.mPlayer.start();
                    app.isMusicPlay=true;
                }else{
                    RustRedHomeActivity.mPlayer.pause();
                    app.isMusicPlay=false;
                }
            }
        });
        soundS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same touch check as the music switch; here only the flag changes, and the game's
                // screens check it before playing an effect.
                if(!soundS.isPressed()) return;
                if(isChecked){
                    app.isSoundPlay=true;
                }else{
                    app.isSoundPlay=false;
                }
            }
        });
    }

    protected void onPause(){
        super.onPause();
        // Pausing on leave and restarting on return keeps the music silent while this screen is in
        // the background, and leaves the player stopped when the user has turned music off.
        if(app.isMusicPlay)
            RustRedHomeActivity.mPlayer.pause();
    }
    protected void onResume()
    {
        super.onResume();
        if(app.isMusicPlay)
            RustRedHomeActivity.mPlayer.start();
    }

    /**
     * Every key in the "save" preferences is removed, then chapter is set back to 1. commit writes
     * synchronously, so the reset is stored before the dialog closes. The progress held in app goes
     * back to a fresh start's too, so "新游戏" starts a new game.
     */
    private void save(){
        SharedPreferences spf = getSharedPreferences("save",MODE_PRIVATE);
        SharedPreferences.Editor edit=spf.edit();
        edit.clear();
        edit.putInt("chapter",1);
        edit.commit();
        app.resetProgress();
    }
}

/*
 * Shows a title, a message and yes/no buttons. The setters only store texts and callbacks in
 * fields, and onCreate pushes them into the views once, so texts must be set before the dialog is
 * first shown. initView must run first, because initData and initEvent both use the views it
 * finds. The click handlers read the listener fields at click time, so a listener set later still
 * takes effect. Neither button closes the dialog by itself; closing is left to the listener.
 */
package com.example.shinen.rustred;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog with a title, a message line and yes/no buttons; myEditDialog shares its listener
 * interfaces.
 */
public class myDialog extends Dialog {
    private Button yes, no;
    private TextView message, titleTV;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private String messageStr, yesStr, noStr, titleStr;

    public myDialog(Context context, int themeResId){
        super(context,themeResId);
    }

    /**
     * A null label keeps the label stored earlier, or the layout's own text. The listener is
     * replaced even when null, and then a tap on the button does nothing.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener){
        if(str != null){
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener){
        if(str != null){
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
        // Only touches outside are ignored; the dialog stays cancelable in other ways.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTV = findViewById(R.id.title);
        message = findViewById(R.id.message);
    }

    /**
     * Texts left null keep what the layout shows.
     */
    private void initData() {
        if(titleStr != null){
            titleTV.setText(titleStr);
        }
        if(messageStr != null){
            message.setText(messageStr);
        }
        if(yesStr != null){
            yes.setText(yesStr);
        }
        // The label "no" hides the no button rather than naming it: setNoOnclickListener("no", l)
        // gives a yes-only dialog. Any other non-null label becomes the button's text. equals on
        // the literal also handles a null noStr.
        if("no".equals(noStr)){
            no.setVisibility(View.GONE);
        } else {
            if(noStr != null){
                no.setText(noStr);
            }
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesOnclickListener != null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noOnclickListener != null){
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Stored until onCreate applies it, like the message and the labels.
     */
    public void setTitle(String title){
        titleStr = title;
    }

    public void setMessage(String message){
        messageStr = message;
    }

    /**
     * Both callbacks take no arguments, so a listener has to hold whatever state it needs itself.
     */
    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}

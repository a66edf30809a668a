/*
 * Provides a themed dialog with a text field and yes/no buttons. Setters store the title, button
 * texts and callbacks before the dialog is shown, and onCreate, which runs on the first show,
 * applies them to the views. The callbacks use myDialog's listener interfaces, and getMessage
 * returns what the user typed.
 */
package com.example.shinen.rustred;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class myEditDialog extends Dialog {
    private Button yes, no;
    private TextView message, titleTV;
    private EditText et;
    private myDialog.onYesOnclickListener yesOnclickListener;
    private myDialog.onNoOnclickListener noOnclickListener;
    private String messageStr, yesStr, noStr, titleStr;

    public myEditDialog(Context context, int themeResId){
        super(context,themeResId);
    }

    /**
     * A null label leaves the previous one in place; call both setters before the first show,
     * because initData reads the stored strings only once, in onCreate.
     */
    public void setNoOnclickListener(String str, myDialog.onNoOnclickListener onNoOnclickListener){
        if(str != null){
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, myDialog.onYesOnclickListener onYesOnclickListener){
        if(str != null){
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_dialog);
        // Touches outside the dialog do not dismiss it, so closing is left to the listeners.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        et = findViewById(R.id.editText);
        titleTV = findViewById(R.id.title);
    }

    private void initData() {
        if(titleStr != null){
            titleTV.setText(titleStr);
        }
        if(yesStr != null){
            yes.setText(yesStr);
        }
        // Passing exactly "no" as the no-button label hides that button instead of labelling it.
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
                // The buttons do not dismiss the dialog themselves; with no listener set, a tap
                // does nothing.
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
     * Overloads Dialog.setTitle(CharSequence) for String and only stores the text, which reaches
     * the view in initData; a call after creation has no visible effect.
     */
    public void setTitle(String title){
        titleStr = title;
    }

    /**
     * Reads the text field, which exists only after onCreate has run.
     */
    public String getMessage(){
        return et.getText().toString();
    }
}

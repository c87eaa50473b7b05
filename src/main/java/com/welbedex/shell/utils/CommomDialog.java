/*
 * Confirm-style dialog with a title, content and two buttons. The constructor and the chained
 * setters store the text, and onCreate applies it, so the setters must run before the dialog is
 * first shown. Both buttons report to one listener with a flag that says which was pressed. A
 * click does not close the dialog here; the listener has to dismiss it.
 */
package com.welbedex.shell.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.shell.R;

/**
 * 提示对话框：标题、内容和两个按钮
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        /**
         * @param confirm 点的是确认按钮
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returning this lets calls chain, as in new
     * CommomDialog(...).setTitle(t).setPositiveButton(p).show().
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commom_dialog);
        // Outside taps no longer close the dialog, but Back still does, because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(content);
        Button positive = findViewById(R.id.submit);
        Button negative = findViewById(R.id.cancel);
        // 不设置时保留布局里的按钮文字
        if (positiveName != null) {
            positive.setText(positiveName);
        }
        if (negativeName != null) {
            negative.setText(negativeName);
        }
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any view other than the submit button counts as cancel, so confirm is false for the
            // cancel button.
            listener.onClick(this, v.getId() == R.id.submit);
        }
    }
}

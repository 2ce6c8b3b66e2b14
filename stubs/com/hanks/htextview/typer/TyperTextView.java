/*
 * Each post shows charIncrease more characters, typerSpeed ms apart: 10 characters at increase 3
 * show 3, 6, 9, then 10; animateText restarts from empty.
 */
package com.hanks.htextview.typer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Replacement for HTextView's TyperTextView, which is not served: animateText(text) types the
 * text out, setCharIncrease characters every setTyperSpeed milliseconds.
 */
public class TyperTextView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int charIncrease = 1;
    private int typerSpeed = 100;
    private CharSequence fullText = "";
    private int typed;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            typed = Math.min(fullText.length(), typed + charIncrease);
            setText(fullText.subSequence(0, typed));
            if (typed < fullText.length())
                handler.postDelayed(this, typerSpeed);
        }
    };

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharIncrease(int charIncrease) {
        this.charIncrease = charIncrease;
    }

    public void setTyperSpeed(int typerSpeed) {
        this.typerSpeed = typerSpeed;
    }

    public void animateText(CharSequence text) {
        handler.removeCallbacks(typer);
        fullText = text;
        typed = 0;
        setText("");
        handler.postDelayed(typer, typerSpeed);
    }
}

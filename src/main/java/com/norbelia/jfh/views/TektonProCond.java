/*
 * Is a TextView that uses a bundled .otf font from the app's assets. Each of the three
 * constructors (for code, for XML inflation and for XML inflation with a default style) loads that
 * file and sets it as the typeface right after super.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TektonProCond extends TextView {

    public TektonProCond(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),  "fonts/TektonPro-Cond.otf");
        setTypeface(tf);
    }

    public TektonProCond(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),  "fonts/TektonPro-Cond.otf");
        setTypeface(tf);
    }

    public TektonProCond(Context context) {
        super(context);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),  "fonts/TektonPro-Cond.otf");
        setTypeface(tf);
    }
}

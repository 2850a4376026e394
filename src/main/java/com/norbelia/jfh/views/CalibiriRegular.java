/*
 * TextView that applies a typeface loaded from the app's bundled font asset at construction. Each
 * of the three constructors repeats the same load after calling super, so the font is set
 * whichever constructor layout inflation or code uses.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CalibiriRegular extends TextView {
    public CalibiriRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface tf=Typeface.createFromAsset(context.getAssets(),"fonts/TektonPro-BoldCond.otf");
        this.setTypeface(tf);
    }

    public CalibiriRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf=Typeface.createFromAsset(context.getAssets(),"fonts/TektonPro-BoldCond.otf");
        this.setTypeface(tf);
    }

    public CalibiriRegular(Context context) {
        super(context);
        Typeface tf=Typeface.createFromAsset(context.getAssets(),"fonts/TektonPro-BoldCond.otf");
        this.setTypeface(tf);
    }
}

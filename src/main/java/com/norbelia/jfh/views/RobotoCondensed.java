package com.norbelia.jfh.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that applies the Roboto condensed typeface from assets in every constructor; used for
 * the custom tab labels (layout tabtext).
 */
public class RobotoCondensed extends TextView {
        public RobotoCondensed(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoCondensed-Regular.ttf");
                setTypeface(tf);
        }

        public RobotoCondensed(Context context, AttributeSet attrs) {
                super(context, attrs);
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoCondensed-Regular.ttf");
                setTypeface(tf);
        }

        public RobotoCondensed(Context context) {
                super(context);
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/RobotoCondensed-Regular.ttf");
                setTypeface(tf);
        }

}

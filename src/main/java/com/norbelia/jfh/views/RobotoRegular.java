/*
 * TextView that replaces its typeface with Roboto-Regular from the app's assets in each of its
 * three constructors, covering creation from code, XML inflation and inflation with a default
 * style. Each instance loads the font file again.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoRegular extends TextView {
        public RobotoRegular(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                // createFromAsset throws if the font file is missing from assets, so the view
                // cannot be built without it.
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Regular.ttf");
                setTypeface(tf);
        }

        public RobotoRegular(Context context, AttributeSet attrs) {
                super(context, attrs);
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Regular.ttf");
                setTypeface(tf);
        }

        public RobotoRegular(Context context) {
                super(context);
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Regular.ttf");
                setTypeface(tf);


        }

}

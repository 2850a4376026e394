/*
 * Same Roboto-Regular text view, built on AppCompatTextView so that the AppCompat attribute
 * handling, such as autoSizeTextType, also applies. Each of the three constructors loads the font
 * from assets after the base class reads the XML attributes.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoRegularResize extends AppCompatTextView {
        public RobotoRegularResize(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                // Set after super so that the asset font overrides any typeface the attributes
                // applied.
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Regular.ttf");
                setTypeface(tf);
        }

        public RobotoRegularResize(Context context, AttributeSet attrs) {
                super(context, attrs);
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Regular.ttf");
                setTypeface(tf);
        }

        public RobotoRegularResize(Context context) {
                super(context);
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto-Regular.ttf");
                setTypeface(tf);


        }

}

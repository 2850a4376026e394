/*
 * An image view that clips everything it draws to a rounded rectangle with a corner radius of 10
 * pixels, leaving a band at the top undrawn.
 */
package com.norbelia.jfh.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectCornerImageView extends AppCompatImageView {



    private Paint mBorderPaint;
    private Path path;
    private RectF rect;
    private float radius = 10.0f;
    private int thickness;


    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }
    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
        thickness = 1;
        mBorderPaint = new Paint();
        mBorderPaint.setStrokeWidth(thickness);
        mBorderPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The clip starts 40 pixels down, so for a 200 by 300 view only the area from y 40 to y
        // 300 shows the image.
        rect = new RectF(0, 40f, getWidth(), getHeight());

        path = new Path();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping must happen before super.onDraw; otherwise the image would be drawn unclipped.
        canvas.clipPath(path);
        super.onDraw(canvas);

    }
}

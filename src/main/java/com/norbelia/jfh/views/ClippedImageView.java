/*
 * ImageView that draws its image clipped to a rounded rectangle inside its padding, and optionally
 * draws a circular stroke on top. The corner radius, border color and border width are read once
 * from two styleable sets in the constructor. onDraw rebuilds the clip path from the current size
 * on every frame.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.norbelia.jfh.R;

public class ClippedImageView extends ImageView {

    /**
     * Path and rect are created once and refilled in each onDraw, so drawing allocates nothing per
     * frame.
     */
    private Path          path;
    private RectF         rect;
    private float         cornerRadius;
    private Paint strokePaint;

    public ClippedImageView(Context context) {
        this(context, null);
    }

    public ClippedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClippedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        path = new Path();
        rect = new RectF();

        // Views created in code have no attributes, so the radius stays 0 (square clip) and no
        // stroke paint is made; path and rect already exist, so onDraw still works.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClippedImageView, defStyleAttr, 0);
        // Index 0 of the ClippedImageView styleable, in pixels, defaulting to 0.
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();

         a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundShape, defStyleAttr, 0);
        // Indices 0 and 1 of the BackgroundShape styleable; a missing width reads as 0.
        int borderColor = a.getColor(0, 0);
        int borderStrokeWidth = a.getDimensionPixelSize(1, 0);
        a.recycle();

        // strokePaint stays null unless the width is positive, and onDraw draws the border only
        // when it is non-null.
        if(borderStrokeWidth > 0)
            setupStrokePaint(borderColor, borderStrokeWidth);

        // Only API levels 14 and 15 switch to a software layer; all other levels keep the default
        // layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void setupStrokePaint(int strokeColor, int strokeWidth)
    {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The clip covers the content area inside the padding, not the full view bounds.
        rect.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        // The path is reset on each draw, so it holds only the current rounded rectangle.
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);

        // The circle is drawn after clipping, so it is clipped too. Its radius is ((cornerRadius -
        // strokeWidth) + 1) / 2: a radius of 40 with a stroke of 4 gives 37 / 2 = 18.5. Its center
        // uses integer division, so a width of 101 gives an x of 50.
        if(strokePaint !=null) canvas.drawCircle(width/2, height/2, ((cornerRadius - strokePaint.getStrokeWidth())+1)/2, strokePaint);
    }
}

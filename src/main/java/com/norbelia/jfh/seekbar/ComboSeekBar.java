package com.norbelia.jfh.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * SeekBar with one step per label; the labels are drawn below the track. The item click listener
 * hears the selected index when the user moves the thumb (not on setSelection).
 */
public class ComboSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> labels = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public ComboSeekBar(Context context) {
        this(context, null);
    }

    public ComboSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public ComboSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        // Room for the labels below the track.
        int labelHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + labelHeight);
        setOnSeekBarChangeListener(this);
    }

    /**
     * One step per label; the step index is the position reported to the listener.
     */
    public void setAdapter(List<String> labels) {
        this.labels = new ArrayList<>(labels);
        setMax(Math.max(0, this.labels.size() - 1));
        invalidate();
    }

    public void setSelection(int position) {
        setProgress(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) listener.onItemClick(null, this, progress, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int steps = labels.size() - 1;
        if (steps < 1) return;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() - textPaint.descent();
        for (int i = 0; i <= steps; i++) {
            canvas.drawText(labels.get(i).trim(), getPaddingLeft() + width * i / steps, y, textPaint);
        }
    }
}

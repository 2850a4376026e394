/*
 * Draws a divider drawable between the rows of a vertical RecyclerView and reserves room for it.
 * getItemOffsets gives every item except adapter position 0 a top inset equal to the divider's
 * intrinsic height. onDraw paints the divider in that gap, below each visible child but the last,
 * across the list's width inside its horizontal padding.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelia.jfh.R;

public class VerticalItemDecorationAR extends RecyclerView.ItemDecoration{

        private Drawable divider;

        public VerticalItemDecorationAR(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.dividerassessmentreview);
        }




        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();

            // Stops one short, so the last visible child gets no divider below it; with zero or
            // one child nothing is drawn.
            for (int i = 0; i < childCount - 1; i++) {

                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // A view that is being removed reports NO_POSITION (-1), so it still receives the
            // inset.
            if (position == 0) {
                return;
            }

            outRect.top = divider.getIntrinsicHeight();


        }

}

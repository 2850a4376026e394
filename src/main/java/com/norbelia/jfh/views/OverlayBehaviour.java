/*
 * Coordinator behaviour that moves its child up while a snackbar is on screen and puts it back
 * when the snackbar goes away.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class OverlayBehaviour extends CoordinatorLayout.Behavior<View> {

    public OverlayBehaviour() {

    }

    public OverlayBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dep) {
        // How much is the snackbar hidden?
        float snackbarY = Math.min(0, dep.getTranslationY() - dep.getHeight());
        // A snackbar 100 px tall that is fully slid out (translationY 100) gives min(0, 0) = 0;
        // once fully in (translationY 0) it gives -100, lifting the child by 100 px.
        child.setTranslationY(snackbarY);
        // Returning true tells the parent that the child's position changed.
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dep) {
        return dep instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dep) {
        super.onDependentViewRemoved(parent, child, dep);
        child.setTranslationY(0f);
    }
}

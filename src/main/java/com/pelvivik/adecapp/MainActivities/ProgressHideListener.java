/*
 * Hides the activity's progressBar once progressAnimator has finished filling it; only the end
 * callback does anything, and the other three are left empty.
 */
package com.pelvivik.adecapp.MainActivities;

import android.animation.Animator;
import android.view.View;

class ProgressHideListener implements Animator.AnimatorListener {
    final ProductsUnderCategory activity;

    ProgressHideListener(ProductsUnderCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // An Animator also calls onAnimationEnd after a cancel, so the bar is hidden in either
        // case.
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}

/*
 * Stand-in for AndroidViewAnimations' YoYo: plays a technique on a view with an ObjectAnimator.
 */
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class YoYo {

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private int repeatCount;
        private int repeatMode = ValueAnimator.RESTART;
        private Animator.AnimatorListener listener;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer repeat(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AnimationComposer repeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the animation on the view. */
        public void playOn(View view) {
            // Starts the scales as one ObjectAnimator and returns nothing, unlike the library's
            // playOn, which returns a YoYoString handle for stopping the animation.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, technique.scales),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, technique.scales));
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }
    }
}

// Stand-in for the ViewAnimator library, which no registry here serves: chained property
// animations of one or more views, played together in one AnimatorSet.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final List<Animator> animators = new ArrayList<>();
    private View view;
    private long duration = 300;
    private AnimationListener.Stop onStop;

    public static ViewAnimator animate(View view) {
        return new ViewAnimator().andAnimate(view);
    }

    /** The properties named after this call animate view. */
    public ViewAnimator andAnimate(View view) {
        this.view = view;
        return this;
    }

    public ViewAnimator translationY(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, values));
        return this;
    }

    public ViewAnimator scaleX(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, values));
        return this;
    }

    /** In milliseconds, for the whole chain. */
    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Runs when the animations end. */
    public ViewAnimator onStop(AnimationListener.Stop onStop) {
        this.onStop = onStop;
        return this;
    }

    public void start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (onStop != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onStop.onStop();
                }
            });
        }
        set.start();
    }
}

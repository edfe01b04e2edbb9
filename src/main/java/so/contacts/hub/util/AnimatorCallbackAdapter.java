/*
 * Bridges the platform animator listener to AnimationCallback, forwarding only the start and end
 * events and tolerating a null callback.
 */
package so.contacts.hub.util;

import android.animation.Animator;

class AnimatorCallbackAdapter
        implements Animator.AnimatorListener {
    private final AnimationCallback callback;

    AnimatorCallbackAdapter(AnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancel is ignored here, but the animator still calls onAnimationEnd after a cancel, so the
     * callback sees the end either way.
     */
    @Override
    public void onAnimationCancel(Animator paramAnimator) {
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator paramAnimator) {
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {
        if (callback != null) {
            callback.onAnimationStart();
        }
    }

}

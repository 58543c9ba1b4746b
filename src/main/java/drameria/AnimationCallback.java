package drameria;

/**
 * Told when an animation started by PulseAnimator ends.
 */
public interface AnimationCallback {
    void onAnimationFinished(Object result);
}

/*
 * Runs an endlessly repeating pulse animation on a view through the YoYo library and tracks in a
 * shared flag whether one is running. getInstance lazily creates the single instance. playPulse
 * attaches a listener that sets the flag on start, clears it on end or cancel, and calls the
 * callback with null from onAnimationEnd.
 */
package drameria;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PulseAnimator {
  /**
   * One flag for every view animated through this instance, so it reflects only the most recent
   * start, end or cancel event.
   */
  public boolean animating;
  private static PulseAnimator instance = null;

  private PulseAnimator() {}

  public static PulseAnimator getInstance() {
    if ( instance == null ) {
      instance = new PulseAnimator();
    }
    return instance;
  }

  /**
   * With an infinite repeat count the animation never finishes by itself, so onAnimationEnd, and
   * with it the callback, is reached only once the animator is stopped.
   */
  public void playPulse(final View v, final AnimationCallback callback) {
    YoYo.with(Techniques.Pulse)
    .duration(1000)
    .repeatMode(ValueAnimator.REVERSE)
    .repeat(ValueAnimator.INFINITE)
    .withListener(new PulseListener(callback)).playOn(v);
  }
  
  private class PulseListener implements Animator.AnimatorListener {
    private AnimationCallback callback;
    
    public PulseListener(AnimationCallback listener) {
      callback = listener;
    }
    
    @Override public void onAnimationStart(Animator animation) {
      animating = true;
    }

    @Override public void onAnimationEnd(Animator animation) {
      animating = false;
      if ( callback != null ) {
        callback.onAnimationFinished(null);
      }
    }

    @Override public void onAnimationCancel(Animator animation) {
      animating = false;
    }

    @Override public void onAnimationRepeat(Animator animation) {
      
    }
  }
}

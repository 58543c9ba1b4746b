/*
 * Maps seek bar progress from 0 to 100 onto an effect's scale. The constructor attaches a
 * ScaledAdjuster only when the effect is a ScalableEffect; otherwise setProgress does nothing.
 */
package drameria;

import effects.Effect;
import effects.ScalableEffect;

public class SeekBarController {
  private final Adjuster adjuster;
  
  public SeekBarController(Effect activeEffect) {
    if(activeEffect instanceof ScalableEffect) {
      adjuster = new ScaledAdjuster().attach(activeEffect);
    } else {
      adjuster = null;
    }
  }
  
  public void setProgress(int progress) {
    if(adjuster != null) {
      adjuster.apply(progress);
    }
  }
  
  private abstract class Adjuster {
    private Effect target;

    public Adjuster attach(Effect effect) {
      target = effect;
      return this;
    }
    
    protected float scale(int progress, float min, float max) {
      // Linear interpolation: 0 gives min and 100 gives max; with range 0..5, progress 40 gives 5
      // * 40 / 100 = 2.0. Values outside 0..100 are not clamped.
      return ( max - min ) * (float) progress / 100f + min;
    }

    public Effect getTarget() {
      return target;
    }
    
    public abstract void apply(int progress);
  }
  
  private class ScaledAdjuster extends Adjuster {
    @Override
    public void apply(int progress) {
      ((ScalableEffect) getTarget()).setScale(scale(progress,0,5));
    }
  }
}

package effects;

/**
 * An effect whose strength is set by a scale.
 */
public abstract class ScalableEffect extends Effect {

    public abstract void setScale(float scale);
}

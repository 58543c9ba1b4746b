package effects;

/**
 * Base of the editors' picture effects.
 */
public abstract class Effect {
}

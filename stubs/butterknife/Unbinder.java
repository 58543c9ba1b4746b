/* Stand-in for butterknife.Unbinder: what ButterKnife.bind returns. */
package butterknife;

public interface Unbinder {

    /** Clears the bound fields; bindings without one do nothing. */
    default void unbind() {
    }
}

/* Stand-in for butterknife.Unbinder: what ButterKnife.bind returns. */
package butterknife;

public interface Unbinder {

    /** Clears the bound fields and the listeners that the binding set. */
    void unbind();
}

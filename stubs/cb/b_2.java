/* Stand-in for it.neokree.materialtabs.MaterialTabListener (shrunk cb.b_2). */
package cb;

public interface b_2 {

    /** The tab was tapped and is now selected. */
    void G(a_2 tab);

    /** The selected tab was tapped again. */
    void q0(a_2 tab);

    /** The tab lost the selection to another. */
    void a(a_2 tab);
}

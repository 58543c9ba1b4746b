/* Stand-in for it.neokree.materialtabs.MaterialTabListener. */
package it.neokree.materialtabs;

public interface MaterialTabListener {

    /** The tab was tapped and is now selected. */
    void onTabSelected(MaterialTab tab);

    /** The selected tab was tapped again. */
    void onTabReselected(MaterialTab tab);

    /** The tab lost the selection to another. */
    void onTabUnselected(MaterialTab tab);
}

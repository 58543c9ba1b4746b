package callback;

/**
 * Told when a saved file's row is opened or its delete control is tapped.
 */
public interface ItemActionListener {
    void onItemClick(int position);

    void onItemDelete(int position);
}

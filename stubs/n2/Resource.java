/*
 * Stand-in for Glide's Resource (shrunk package n2): a decoded object handed out by a loader.
 */
package n2;

public interface Resource<Z> {
    Z get();

    Class<Z> getResourceClass();

    /** Size in bytes. */
    int getSize();

    /** Gives the object back; it is not used afterwards. */
    void recycle();
}

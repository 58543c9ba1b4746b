/*
 * Stand-in for Glide's DiskCacheStrategy (shrunk n2.j_2). No disk cache is kept, so every
 * strategy reads the source.
 */
package n2;

public final class j_2 {
    public static final j_2 b = new j_2();
}

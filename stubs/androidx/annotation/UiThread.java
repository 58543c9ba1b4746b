/* Stand-in for androidx.annotation.UiThread: a marker for tools, no effect at run time. */
package androidx.annotation;

public @interface UiThread {
}

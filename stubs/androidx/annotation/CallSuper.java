/* Stand-in for androidx.annotation.CallSuper: a marker for tools, no effect at run time. */
package androidx.annotation;

public @interface CallSuper {
}

/* Stand-in for androidx.annotation.NonNull: a marker for tools, no effect at run time. */
package androidx.annotation;

public @interface NonNull {
}

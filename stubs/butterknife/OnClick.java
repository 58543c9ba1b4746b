/* Stand-in for butterknife.OnClick: marks a method that a _ViewBinding class wires to clicks. */
package butterknife;

public @interface OnClick {
    int[] value() default {};
}

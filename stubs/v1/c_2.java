/* Stand-in for butterknife.internal.Utils under the shrunk name v1.c_2; the members are in butterknife.internal.Utils. */
package v1;

public class c_2 extends butterknife.internal.Utils {
}

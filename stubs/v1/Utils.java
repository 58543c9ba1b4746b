/* Stand-in for butterknife.internal.Utils under the shrunk package v1; the members are in butterknife.internal.Utils. */
package v1;

public class Utils extends butterknife.internal.Utils {
}

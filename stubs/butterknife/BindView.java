/* Stand-in for butterknife.BindView: marks a field that a _ViewBinding class fills. */
package butterknife;

import android.view.View;

public @interface BindView {
    int value() default View.NO_ID;
}

/* Stand-in for butterknife.internal.DebouncingOnClickListener under the shrunk name v1.b_2, whose doClick is b. */
package v1;

import android.view.View;

public abstract class b_2 extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        b(v);
    }

    public abstract void b(View v);
}

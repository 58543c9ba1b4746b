/* Stand-in for androidx.appcompat.app.AlertDialog over the framework dialog. */
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

/**
 * This stub extends the framework AlertDialog, whereas the AndroidX class extends AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Makes the dialog with the given view; the caller shows it. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}

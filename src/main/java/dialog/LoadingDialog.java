package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;

/**
 * A progress dialog whose caller sets the progress_dialog layout as content.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.loading_message)).setText(message);
    }

    /** Shows a progress message; dropped once the dialog is dismissed. */
    public void updateMessage(String message) {
        if (isShowing()) {
            setMessage(message);
        }
    }
}

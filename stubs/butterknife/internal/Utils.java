/*
 * Stand-in for butterknife.internal.Utils: view look-ups for the _ViewBinding classes.
 */
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

public class Utils {

    /** The view with the id under source; throws IllegalStateException naming who needs it when missing. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + name(source, id) + "' with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    /** The view as type; throws IllegalStateException when it is of another type. */
    public static <T> T castView(View view, int id, String who, Class<T> type) {
        if (!type.isInstance(view)) {
            throw new IllegalStateException("View '" + name(view, id) + "' with ID " + id + " for " + who + " was of the wrong type: "
                    + view.getClass().getName() + " cannot be cast to " + type.getName());
        }
        return type.cast(view);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> type) {
        return castView(findRequiredView(source, id, who), id, who, type);
    }

    private static String name(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}

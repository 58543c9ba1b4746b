/*
 * Stand-in for butterknife.ButterKnife: runs the target's <binary class name>_ViewBinding class.
 */
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {

    private ButterKnife() {
    }

    /** Binds the activity's views, found under its decor view. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /**
     * Constructs the binding of the target's class, or of the nearest superclass that has one, with
     * (target, source); a target without one gets an Unbinder that does nothing.
     */
    public static Unbinder bind(Object target, View source) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(type.getName() + "_ViewBinding", true, target.getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (Unbinder) binding.getConstructor(type, View.class).newInstance(target, source);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException("Unable to create binding instance.", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create binding " + binding.getName(), e);
            }
        }
        return () -> {
        };
    }
}

/*
 * Stand-in for androidx.fragment.app.Fragment: a part of a screen that its activity's
 * FragmentManager inflates into a container view. Shrunk names the app calls: i, L, R, z, j0, N0.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity host;
    int containerId;
    String tag;
    View view;
    private Bundle arguments;

    /** Makes the named fragment class with its no-argument constructor and gives it the arguments. */
    public static Fragment instantiate(Context context, String className, Bundle args) {
        try {
            Fragment fragment = (Fragment) context.getClassLoader().loadClass(className).getConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Returns the fragment's view, or null for one without a view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /** Resume hook the manager calls (shrunk name); runs onResume. */
    public void N0() {
        onResume();
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    /** Receives the result of startActivityForResult. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity i() {
        return getActivity();
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    private FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null;
    }

    public final boolean j0() {
        return isAdded();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final Resources L() {
        return getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String R(int resId) {
        return getString(resId);
    }

    /** The host's layout inflater (shrunk getLayoutInflater). */
    public final LayoutInflater z() {
        return requireActivity().getLayoutInflater();
    }

    public void startActivity(Intent intent) {
        requireContext().startActivity(intent);
    }

    /** Starts the activity so that its result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }
}

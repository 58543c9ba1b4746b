/*
 * Stand-in for androidx.fragment.app.FragmentManager: keeps the activity's fragments, puts their
 * views into their containers and passes the activity's resume, pause and destroy on to them.
 */
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The added fragment with this tag (the latest one), or null. */
    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).tag != null && added.get(i).tag.equals(tag)) {
                return added.get(i);
            }
        }
        return null;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        if (pending.size() == 1) {
            new Handler(Looper.getMainLooper()).post(this::executePendingTransactions);
        }
    }

    /** Runs the committed transactions in order. */
    void executePendingTransactions() {
        while (!pending.isEmpty() && !host.isDestroyed()) {
            FragmentTransaction transaction = pending.remove(0);
            for (FragmentTransaction.Op op : transaction.ops) {
                if (op.containerId == -1) {
                    removeFragment(op.fragment, transaction.exit);
                    continue;
                }
                for (Fragment old : new ArrayList<>(added)) {
                    if (old.containerId == op.containerId) {
                        removeFragment(old, transaction.exit);
                        op.replaced.add(old);
                    }
                }
                addFragment(op.fragment, op.containerId, op.tag, transaction.enter);
            }
            if (transaction.addToBackStack) {
                backStack.add(transaction);
            }
        }
        pending.clear();
    }

    /** Undoes the last transaction put on the back stack; false when there is none. */
    boolean popBackStack() {
        // Pops at once and reports whether anything was popped, as AndroidX's
        // popBackStackImmediate does; AndroidX's popBackStack returns nothing and only queues the
        // pop.
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction transaction = backStack.remove(backStack.size() - 1);
        for (int i = transaction.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = transaction.ops.get(i);
            if (op.containerId == -1) {
                addFragment(op.fragment, op.fragment.containerId, op.fragment.tag, transaction.popEnter);
                continue;
            }
            removeFragment(op.fragment, transaction.popExit);
            for (Fragment old : op.replaced) {
                addFragment(old, old.containerId, old.tag, transaction.popEnter);
            }
        }
        return true;
    }

    private void addFragment(Fragment fragment, int containerId, String tag, int anim) {
        fragment.host = host;
        fragment.containerId = containerId;
        fragment.tag = tag;
        added.add(fragment);
        // Always gets null because this stub saves and restores nothing, while AndroidX passes the
        // saved state to a recreated fragment.
        fragment.onCreate(null);
        ViewGroup container = host.findViewById(containerId);
        fragment.view = fragment.onCreateView(host.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId) + " for fragment " + fragment);
            }
            container.addView(fragment.view);
            if (anim != 0) {
                fragment.view.startAnimation(AnimationUtils.loadAnimation(host, anim));
            }
            fragment.onViewCreated(fragment.view, null);
        }
        if (resumed) {
            fragment.onResume();
        }
    }

    private void removeFragment(Fragment fragment, int anim) {
        if (!added.remove(fragment)) {
            return;
        }
        if (resumed) {
            // Only onPause runs before the view is removed; AndroidX also calls onStop first, then
            // onDestroy and onDetach after onDestroyView.
            fragment.onPause();
        }
        View view = fragment.view;
        if (view != null) {
            fragment.onDestroyView();
            ViewGroup container = (ViewGroup) view.getParent();
            if (container != null && anim != 0) {
                // The leaving view stays drawn until its animation ends.
                Animation animation = AnimationUtils.loadAnimation(host, anim);
                container.startViewTransition(view);
                view.startAnimation(animation);
                container.postDelayed(() -> container.endViewTransition(view), animation.computeDurationHint());
            }
            if (container != null) {
                container.removeView(view);
            }
            fragment.view = null;
        }
        fragment.host = null;
    }

    /**
     * AndroidX calls onStart before onResume; this stub goes straight to onResume.
     */
    void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onResume();
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onPause();
        }
    }

    void dispatchDestroy() {
        pending.clear();
        for (Fragment fragment : new ArrayList<>(added)) {
            removeFragment(fragment, 0);
        }
    }
}

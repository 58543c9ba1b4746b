/*
 * Stand-in for androidx.fragment.app.FragmentTransaction: replaces and removes fragments, run by the
 * FragmentManager after commit.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    /** One replace (fragment put into containerId) or remove (containerId -1). */
    static class Op {
        final int containerId;
        final Fragment fragment;
        final String tag;
        final List<Fragment> replaced = new ArrayList<>();

        Op(int containerId, Fragment fragment, String tag) {
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    int enter, exit, popEnter, popExit;
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Removes the fragments in the container and adds this one there under the tag. */
    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        ops.add(new Op(containerId, fragment, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(-1, fragment, null));
        return this;
    }

    /** View animations (R.anim ids, 0 for none) for entering and leaving views, and for a back-stack pop. */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    /** The back key then undoes this transaction. */
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /** Runs the transaction on the main thread soon after. */
    public void commit() {
        manager.enqueue(this);
    }

    public void commitAllowingStateLoss() {
        commit();
    }
}

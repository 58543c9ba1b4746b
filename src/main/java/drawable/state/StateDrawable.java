/*
 * Base for drawables that choose a child from the current view state, built on ContainerDrawable.
 * The nested state keeps a stateSets array parallel to the container's children: addStateSet adds
 * a child and records its set at the same index, growArray keeps both arrays the same capacity,
 * and indexOfStateSet returns the first child whose set matches. Subclasses choose the child in
 * onStateChange, and mutate calls mutateState once so the subclass can detach shared data.
 */
package drawable.state;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

abstract class StateDrawable extends ContainerDrawable {

    /**
     * Typed reference to the same object the container holds; it is assigned only through
     * setContainerState.
     */
    private StateDrawableState state;
    private boolean mutated;

    /**
     * With a null state the field stays unset, so setContainerState must run before mutate, which
     * dereferences it.
     */
    StateDrawable(StateDrawableState state) {
        if (state != null) {
            setContainerState(state);
        }
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);

        // Re-evaluates the current state after theming so that the selected child reflects the
        // themed values.
        onStateChange(getState());
    }

    @Override
    void setContainerState(ContainerState state) {
        super.setContainerState(state);

        if (state instanceof StateDrawableState) {
            this.state = (StateDrawableState) state;
        }
    }

    /**
     * Example: attributes id, state_pressed=true and state_enabled=false yield [pressed, -enabled]
     * with j = 2, and the array is trimmed to that length.
     */
    int[] extractStateSet(AttributeSet attrs) {
        int count = attrs.getAttributeCount();
        int[] states = new int[count];

        int j = 0;
        for (int i = 0; i < count; i++) {
            final int attr = attrs.getAttributeNameResource(i);
            // 0 marks an attribute with no resource id; id and drawable describe the item itself,
            // not a state.
            if (attr == 0 || attr == android.R.attr.id || attr == android.R.attr.drawable) {
                continue;
            }

            // States declared false are stored as negated attribute ids
            states[j++] = attrs.getAttributeBooleanValue(i, false) ? attr : -attr;
        }

        return StateSet.trimStateSet(states, j);
    }

    @Override
    public Drawable mutate() {
        // Comparing with this confirms the container really mutated; the flag keeps mutateState to
        // a single run per drawable.
        if (!mutated && super.mutate() == this) {
            state.mutateState();
            mutated = true;
        }
        return this;
    }

    @Override
    protected abstract boolean onStateChange(int[] state);

    static abstract class StateDrawableState extends ContainerState {

        int[][] stateSets;

        StateDrawableState(StateDrawableState orig, StateDrawable owner, Resources res) {
            super(orig, owner, res);

            if (orig != null) {
                // Shares the original's array by reference instead of copying it, so a write
                // through either state is seen by both.
                stateSets = orig.stateSets;
            } else {
                stateSets = new int[getCapacity()][];
            }
        }

        int indexOfStateSet(int[] set) {
            final int[][] sets = stateSets;
            // Only the first getChildCount entries are live, and the rest is spare capacity; the
            // first match wins, so the order of addStateSet calls sets priority.
            final int size = getChildCount();
            for (int i = 0; i < size; i++) {
                if (StateSet.stateSetMatches(sets[i], set)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void growArray(int length, int capacity) {
            super.growArray(length, capacity);

            final int[][] newStateSets = new int[capacity][];
            // Only the first length entries are copied, so length must not exceed the old array's
            // size.
            System.arraycopy(stateSets, 0, newStateSets, 0, length);
            stateSets = newStateSets;
        }

        @Override
        abstract void mutateState();

        int addStateSet(int[] stateSet, Drawable drawable) {
            // stateSets is read after addChild, so any growth addChild triggers is already in
            // place when the set is stored at pos.
            final int pos = addChild(drawable);
            stateSets[pos] = stateSet;
            return pos;
        }
    }
}

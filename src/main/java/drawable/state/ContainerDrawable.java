/*
 * Shows at most one child drawable, chosen by index from a ContainerState, and lets drawables made
 * from the same state share those children. Drawing, opacity and bounds go only to the shown
 * child, while alpha, colour filter, theme and mutate go to every child. The state makes this
 * drawable the callback of each child, so redraw and scheduling requests from children come back
 * through the methods below. setContainerState must run before selectDrawable or any method that
 * loops over children, since they all read the state.
 */
package drawable.state;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable that shows one of its children at a time. The children live in a ContainerState, so
 * drawables built from the same state share them until mutated.
 */
abstract class ContainerDrawable extends Drawable implements Drawable.Callback {

    private ContainerState containerState;
    /**
     * The child being shown, or null; only selectDrawable changes it.
     */
    private Drawable current;

    void setContainerState(ContainerState state) {
        containerState = state;
    }

    /**
     * Shows the child at index, or nothing for an index outside the children.
     */
    boolean selectDrawable(int index) {
        // An index out of range, such as -1 or childCount, gives null and hides every child.
        Drawable next = index >= 0 && index < containerState.childCount ? containerState.children[index] : null;
        // Choosing the shown child again, or null again, returns false and does not redraw.
        if (next == current) {
            return false;
        }
        current = next;
        if (current != null) {
            // The new child takes this drawable's current bounds and state, because onBoundsChange
            // only reached the child that was shown at that time.
            current.setBounds(getBounds());
            current.setState(getState());
        }
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Every child gets the alpha, not just the shown one, so a child chosen later draws with
        // the same alpha.
        for (int i = 0; i < containerState.childCount; i++) {
            containerState.children[i].setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (int i = 0; i < containerState.childCount; i++) {
            containerState.children[i].setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no child shown, nothing is drawn, so the result is TRANSPARENT.
        return current == null ? PixelFormat.TRANSPARENT : current.getOpacity();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (current != null) {
            current.setBounds(bounds);
        }
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        // Only children whose canApplyTheme is true receive the theme.
        for (int i = 0; i < containerState.childCount; i++) {
            if (containerState.children[i].canApplyTheme()) {
                containerState.children[i].applyTheme(t);
            }
        }
    }

    @Override
    public Drawable mutate() {
        for (int i = 0; i < containerState.childCount; i++) {
            containerState.children[i].mutate();
        }
        return this;
    }

    @Override
    public ConstantState getConstantState() {
        return containerState;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // A request from a hidden child is dropped, because only the shown child is drawn.
        if (who == current) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Scheduling is passed on for any child, shown or not.
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    /**
     * The children of a ContainerDrawable. A copy made from orig holds new drawables built from the
     * children's own constant states.
     */
    abstract static class ContainerState extends ConstantState {
        /**
         * Becomes the callback of every child added or copied into this state.
         */
        final ContainerDrawable owner;
        final Resources res;
        /**
         * Slots from childCount up to the array's length are empty.
         */
        Drawable[] children;
        int childCount;

        /**
         * With orig, copies the capacity and count and builds each child again from its own
         * constant state, reusing the same child object when it has none. Without orig, starts
         * with no children and 10 slots.
         */
        ContainerState(ContainerState orig, ContainerDrawable owner, Resources res) {
            this.owner = owner;
            this.res = res;
            if (orig != null) {
                children = new Drawable[orig.children.length];
                childCount = orig.childCount;
                for (int i = 0; i < childCount; i++) {
                    ConstantState cs = orig.children[i].getConstantState();
                    children[i] = cs != null ? cs.newDrawable(res) : orig.children[i];
                    children[i].setCallback(owner);
                }
            } else {
                children = new Drawable[10];
            }
        }

        final int getCapacity() {
            return children.length;
        }

        final int getChildCount() {
            return childCount;
        }

        /**
         * Copies the first oldSize children into a new array of newSize, so newSize must be at
         * least oldSize.
         */
        public void growArray(int oldSize, int newSize) {
            Drawable[] grown = new Drawable[newSize];
            System.arraycopy(children, 0, grown, 0, oldSize);
            children = grown;
        }

        /**
         * Appends at index childCount and returns that index. When the array is full it grows by
         * 10, so an eleventh child at index 10 grows the array from 10 to 20 slots.
         */
        final int addChild(Drawable dr) {
            int pos = childCount;
            if (pos >= children.length) {
                growArray(pos, pos + 10);
            }
            dr.setCallback(owner);
            children[pos] = dr;
            childCount++;
            return pos;
        }

        abstract void mutateState();

        @Override
        public int getChangingConfigurations() {
            // ORs together the changing configurations of every child; with no children the result
            // is 0.
            int changing = 0;
            for (int i = 0; i < childCount; i++) {
                changing |= children[i].getChangingConfigurations();
            }
            return changing;
        }
    }
}

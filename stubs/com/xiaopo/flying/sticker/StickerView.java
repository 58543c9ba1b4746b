/*
 * Stand-in for the maker's fork of the sticker canvas library (class name kept; its members are
 * named after their use, as the fork's own names are unknown): a canvas of ia.StickerItem
 * stickers that are selected, moved, scaled, rotated and deleted by touch, with a listener
 * (OnStickerOperationListener) and an undo/redo history of the whole canvas.
 */
package com.xiaopo.flying.sticker;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import ia.StickerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public class StickerView extends FrameLayout {

    /**
     * What happens on the canvas.
     */
    public interface OnStickerOperationListener {
        /** The empty canvas was touched; the selection is cleared. */
        void onSelectionCleared();

        /** Undo became available (true) or not. */
        void onUndoStateChanged(boolean enabled);

        /** A finger went down on a sticker, which is now the current one. */
        void onStickerTouchedDown(StickerItem sticker);

        /** A sticker was tapped. */
        void onStickerClicked(StickerItem sticker);

        /** A sticker was tapped twice. */
        void onStickerDoubleTapped(StickerItem sticker);

        /** A sticker was deleted with its delete handle. */
        void onStickerDeleted(StickerItem sticker);

        /** A drag, scale or rotation of a sticker ended. */
        void onStickerGestureFinished(StickerItem sticker);

        /** The edit handle of a sticker was tapped. */
        void onStickerEditClicked(StickerItem sticker);

        /** Redo became available (true) or not. */
        void onRedoStateChanged(boolean enabled);

        /** A locked sticker was touched (it does not move). */
        void onLockedStickerTouched(StickerItem sticker);

        /** A sticker was unlocked. */
        void onStickerUnlocked(StickerItem sticker);

        /** A sticker is being dragged. */
        void onStickerDragging(StickerItem sticker);

        /** A sticker became the current one (added or selected). */
        void onStickerSelected(StickerItem sticker);

        /** A sticker is being scaled or rotated. */
        void onStickerZooming(StickerItem sticker);

        /** A copy was placed beside its original. */
        void onStickerDuplicated(StickerItem sticker);
    }

    /**
     * One sticker of a history state, with its values.
     */
    private static class Entry {
        final StickerItem item;
        final ContentValues values;

        Entry(StickerItem item) {
            this.item = item;
            this.values = item.getState();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Entry && ((Entry) other).item == item && ((Entry) other).values.equals(values);
        }

        @Override
        public int hashCode() {
            return Objects.hash(item, values);
        }
    }

    private static final int NONE = 0, EMPTY = 1, DRAG = 2, LOCKED = 3, ZOOM = 4, PINCH = 5;

    private final List<StickerItem> stickers = new ArrayList<>();
    private final List<List<Entry>> history = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius = 12 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private StickerItem current;
    private OnStickerOperationListener listener;
    private int historyIndex = -1;
    private boolean recordOnUp;
    private boolean touchEnabled = true;
    private int mode;
    private boolean moved;
    private float downX, downY, lastX, lastY;
    private float startDistance, startAngle, startRotation, centerX, centerY;
    private int startWidth, startHeight;
    private StickerItem lastTapped;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        framePaint.setShadowLayer(2, 0, 0, Color.BLACK);
        resetHistory();
    }

    /**
     * Sets the listener.
     */
    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a sticker at this position, size and rotation, makes it the current one and records it.
     */
    public void addSticker(StickerItem sticker, PointF location, int width, int height, float rotation) {
        sticker.setX(location.x);
        sticker.setY(location.y);
        sticker.setWidth(width);
        sticker.setHeight(height);
        sticker.setRotation(rotation);
        stickers.add(sticker);
        current = sticker;
        record();
        tell(l -> l.onStickerSelected(sticker));
        invalidate();
    }

    /**
     * Makes this sticker the current one; null clears the selection.
     */
    public void setCurrentSticker(StickerItem sticker) {
        current = sticker;
        if (sticker != null) {
            tell(l -> l.onStickerSelected(sticker));
        }
        invalidate();
    }

    /**
     * Redraws after a change of the sticker.
     */
    public void invalidateSticker(StickerItem sticker) {
        invalidate();
    }

    /**
     * Records the canvas state in the history; gestureStart also records it when the touch ends.
     */
    public void recordHistory(StickerItem sticker, boolean gestureStart) {
        record();
        recordOnUp |= gestureStart;
    }

    /**
     * Removes every sticker and starts a new history.
     */
    public void removeAllStickers() {
        stickers.clear();
        current = null;
        resetHistory();
        invalidate();
    }

    /**
     * Starts a new history from the canvas as it is.
     */
    public void resetHistory() {
        history.clear();
        historyIndex = -1;
        record();
    }

    /**
     * Undo: back to the previous state (the current state is recorded first).
     */
    public void undo() {
        record();
        if (historyIndex > 0) {
            restore(history.get(--historyIndex));
        }
    }

    /**
     * Redo.
     */
    public void redo() {
        if (historyIndex < history.size() - 1) {
            restore(history.get(++historyIndex));
        }
    }

    /**
     * Returns the sticker at this stacking index (0 is the lowest), or null.
     */
    public StickerItem getStickerAt(int index) {
        return index >= 0 && index < stickers.size() ? stickers.get(index) : null;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public StickerItem getCurrentSticker() {
        return current;
    }

    /**
     * Returns the stickers in stacking order (this canvas holds no shapes).
     */
    public List<StickerItem> getStickerListWithoutShape() {
        return new ArrayList<>(stickers);
    }

    /**
     * Turns touch handling on or off; off also ends a gesture in progress.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        mode = NONE;
    }

    /**
     * Places the sticker added last (a copy) 20 px right of and below x, y at this size, in the
     * same history step as its adding, and makes it current when select is true.
     */
    public void placeDuplicate(float x, float y, int width, int height, boolean select) {
        StickerItem copy = getStickerAt(stickers.size() - 1);
        copy.setX(x + 20);
        copy.setY(y + 20);
        copy.setWidth(width);
        copy.setHeight(height);
        history.set(historyIndex, snapshot());
        tell(l -> l.onStickerDuplicated(copy));
        if (select) {
            setCurrentSticker(copy);
        }
        invalidate();
    }

    /**
     * Unlocks the sticker.
     */
    public void unlockSticker(StickerItem sticker) {
        sticker.setLocked(false);
        record();
        tell(l -> l.onStickerUnlocked(sticker));
        invalidate();
    }

    private void tell(Consumer<OnStickerOperationListener> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }

    private List<Entry> snapshot() {
        List<Entry> state = new ArrayList<>();
        for (StickerItem sticker : stickers) {
            state.add(new Entry(sticker));
        }
        return state;
    }

    /**
     * Appends the canvas state unless it equals the current one, dropping the redo states.
     */
    private void record() {
        List<Entry> state = snapshot();
        if (historyIndex >= 0 && history.get(historyIndex).equals(state)) {
            return;
        }
        history.subList(historyIndex + 1, history.size()).clear();
        history.add(state);
        historyIndex++;
        tellHistory();
    }

    private void restore(List<Entry> state) {
        stickers.clear();
        for (Entry entry : state) {
            entry.item.setState(entry.values);
            stickers.add(entry.item);
        }
        if (!stickers.contains(current)) {
            current = null;
        }
        tellHistory();
        invalidate();
    }

    private void tellHistory() {
        tell(l -> l.onUndoStateChanged(historyIndex > 0));
        tell(l -> l.onRedoStateChanged(historyIndex < history.size() - 1));
    }

    /**
     * Corners of the sticker's rotated box: top left, top right, bottom right, bottom left.
     */
    private float[] corners(StickerItem sticker) {
        float left = sticker.getX();
        float top = sticker.getY();
        float right = left + sticker.getWidth();
        float bottom = top + sticker.getHeight();
        float[] points = {left, top, right, top, right, bottom, left, bottom};
        Matrix matrix = new Matrix();
        matrix.setRotate(sticker.getRotation(), (left + right) / 2, (top + bottom) / 2);
        matrix.mapPoints(points);
        return points;
    }

    private StickerItem find(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerItem sticker = stickers.get(i);
            float[] point = {x, y};
            Matrix matrix = new Matrix();
            matrix.setRotate(-sticker.getRotation(), sticker.getX() + sticker.getWidth() / 2f, sticker.getY() + sticker.getHeight() / 2f);
            matrix.mapPoints(point);
            if (sticker.isVisible() && point[0] >= sticker.getX() && point[0] <= sticker.getX() + sticker.getWidth()
                    && point[1] >= sticker.getY() && point[1] <= sticker.getY() + sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    private boolean onHandle(int corner, float x, float y) {
        float[] points = corners(current);
        return Math.hypot(x - points[2 * corner], y - points[2 * corner + 1]) <= handleRadius * 1.5;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (StickerItem sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current == null || !current.isVisible() || !stickers.contains(current)) {
            return;
        }
        float[] points = corners(current);
        Path frame = new Path();
        frame.moveTo(points[0], points[1]);
        for (int i = 2; i < 8; i += 2) {
            frame.lineTo(points[i], points[i + 1]);
        }
        frame.close();
        canvas.drawPath(frame, framePaint);
        // Delete (red), edit (blue) and scale/rotate (green) handles.
        int[] colors = {Color.rgb(220, 50, 50), Color.rgb(50, 110, 220), Color.rgb(40, 170, 80)};
        for (int i = 0; i < 3; i++) {
            handlePaint.setColor(colors[i]);
            canvas.drawCircle(points[2 * i], points[2 * i + 1], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(x, y);
            case MotionEvent.ACTION_POINTER_DOWN:
                if (current != null && !current.isLocked() && event.getPointerCount() == 2) {
                    mode = PINCH;
                    startGesture(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH) {
                    mode = NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                onUp(event.getEventTime());
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Handles a first finger: a handle of the current sticker, a sticker, or the empty canvas (which
     * clears the selection and leaves the touch to the views below).
     */
    private boolean onDown(float x, float y) {
        mode = NONE;
        moved = false;
        downX = lastX = x;
        downY = lastY = y;
        StickerItem sticker = current;
        if (sticker != null && onHandle(0, x, y)) {
            stickers.remove(sticker);
            current = null;
            record();
            tell(l -> l.onStickerDeleted(sticker));
            invalidate();
            return true;
        }
        if (sticker != null && onHandle(1, x, y)) {
            tell(l -> l.onStickerEditClicked(sticker));
            return true;
        }
        if (sticker != null && !sticker.isLocked() && onHandle(2, x, y)) {
            mode = ZOOM;
            startGesture(sticker.getX() + sticker.getWidth() / 2f, sticker.getY() + sticker.getHeight() / 2f, x, y);
            return true;
        }
        StickerItem touched = find(x, y);
        if (touched == null) {
            current = null;
            tell(OnStickerOperationListener::onSelectionCleared);
            invalidate();
            return false;
        }
        current = touched;
        tell(l -> l.onStickerTouchedDown(touched));
        mode = touched.isLocked() ? LOCKED : DRAG;
        if (touched.isLocked()) {
            tell(l -> l.onLockedStickerTouched(touched));
        }
        invalidate();
        return true;
    }

    /**
     * Notes the current sticker's geometry and the distance and angle between two points.
     */
    private void startGesture(float x1, float y1, float x2, float y2) {
        startDistance = (float) Math.hypot(x2 - x1, y2 - y1);
        startAngle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
        startWidth = current.getWidth();
        startHeight = current.getHeight();
        startRotation = current.getRotation();
        centerX = current.getX() + startWidth / 2f;
        centerY = current.getY() + startHeight / 2f;
    }

    private void onMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        moved |= Math.abs(x - downX) + Math.abs(y - downY) > touchSlop;
        StickerItem sticker = current;
        if (mode == DRAG) {
            sticker.setX(sticker.getX() + x - lastX);
            sticker.setY(sticker.getY() + y - lastY);
            tell(l -> l.onStickerDragging(sticker));
        } else if (mode == ZOOM || (mode == PINCH && event.getPointerCount() >= 2)) {
            float x1 = mode == ZOOM ? centerX : event.getX(0);
            float y1 = mode == ZOOM ? centerY : event.getY(0);
            float x2 = mode == ZOOM ? x : event.getX(1);
            float y2 = mode == ZOOM ? y : event.getY(1);
            float factor = (float) Math.hypot(x2 - x1, y2 - y1) / Math.max(1, startDistance);
            int width = Math.max(10, Math.round(startWidth * factor));
            int height = Math.max(10, Math.round(startHeight * factor));
            sticker.setWidth(width);
            sticker.setHeight(height);
            sticker.setX(centerX - width / 2f);
            sticker.setY(centerY - height / 2f);
            sticker.setRotation(startRotation + (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)) - startAngle);
            moved = true;
            tell(l -> l.onStickerZooming(sticker));
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    /**
     * Ends a touch: a tap reports the sticker as tapped (twice within the double-tap time: as
     * tapped twice), a drag or zoom reports its end.
     */
    private void onUp(long time) {
        StickerItem sticker = current;
        if ((mode == DRAG || mode == LOCKED) && !moved) {
            boolean twice = sticker == lastTapped && time - lastTapTime < ViewConfiguration.getDoubleTapTimeout();
            tell(l -> {
                if (twice) {
                    l.onStickerDoubleTapped(sticker);
                } else {
                    l.onStickerClicked(sticker);
                }
            });
            lastTapped = twice ? null : sticker;
            lastTapTime = time;
        } else if (mode != NONE && moved) {
            tell(l -> l.onStickerGestureFinished(sticker));
        }
        if (recordOnUp) {
            recordOnUp = false;
            record();
        }
        mode = NONE;
        invalidate();
    }
}

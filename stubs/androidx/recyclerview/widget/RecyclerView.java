/*
 * Stand-in for androidx.recyclerview.widget.RecyclerView: makes and binds one holder per item of its
 * adapter and shows them, in order, in the scrolling list or grid of its layout manager.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private ViewGroup content;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        clear();
        layoutManager = layout;
        update();
    }

    public void setAdapter(Adapter adapter) {
        clear();
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        update();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Drops every holder and the scrolling frame. */
    private void clear() {
        while (!holders.isEmpty()) {
            drop(holders.remove(holders.size() - 1));
        }
        removeAllViews();
        content = null;
    }

    @SuppressWarnings("unchecked")
    private void drop(ViewHolder holder) {
        content.removeView(holder.itemView);
        adapter.onViewDetachedFromWindow(holder);
        adapter.onViewRecycled(holder);
    }

    /** Binds every item again, making a new holder where the item's view type changed. */
    @SuppressWarnings("unchecked")
    void update() {
        if (adapter == null || layoutManager == null) {
            return;
        }
        if (content == null) {
            content = layoutManager.createContent(getContext());
            ViewGroup frame = layoutManager.orientation == LinearLayoutManager.VERTICAL
                    ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
            frame.addView(content);
            addView(frame);
        }
        int count = adapter.getItemCount();
        boolean changed = holders.size() != count;
        while (holders.size() > count) {
            drop(holders.remove(holders.size() - 1));
        }
        // Unlike the library, which creates holders only for visible items, this stub creates a
        // holder for every item and binds it.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != type) {
                if (holder != null) {
                    drop(holder);
                }
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                if (i < holders.size()) {
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
                changed = true;
            }
            adapter.onBindViewHolder(holder, i);
        }
        if (changed) {
            content.removeAllViews();
            for (ViewHolder holder : holders) {
                layoutManager.addItem(content, holder.itemView);
            }
        }
    }

    @SuppressWarnings("unchecked")
    void update(int position) {
        if (content != null && position < holders.size()) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return View.NO_ID;
        }

        /** Called when the list drops the holder. */
        public void onViewRecycled(VH holder) {
        }

        /** Called when the holder's view leaves the list. */
        public void onViewDetachedFromWindow(VH holder) {
        }

        /**
         * The library only schedules a rebind for its next layout pass, but this stub rebinds
         * every item of each attached list before returning.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.update();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView view : views) {
                view.update(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Says how the item views are arranged. */
    public abstract static class LayoutManager {
        int orientation = LinearLayoutManager.VERTICAL;
        boolean reverse;

        abstract ViewGroup createContent(Context context);

        void addItem(ViewGroup content, View item) {
            content.addView(item, reverse ? 0 : -1);
        }
    }
}

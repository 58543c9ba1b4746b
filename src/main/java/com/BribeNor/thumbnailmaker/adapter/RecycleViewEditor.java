/*
 * Shows a row of drawable previews named by a string array and highlights the row at
 * selectedPosition. Each name is resolved to a drawable id and loaded through Glide. The click
 * listener passed to the constructor is attached to every row, and each row is tagged with its
 * position. Nothing here calls notify when selectedPosition changes, so the caller must refresh
 * the rows to move the highlight.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.thumbnailmaker.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RecycleViewEditor extends RecyclerView.Adapter {
    public String[] items = new String[0];
    /**
     * Starting at 0 highlights the first row before the user picks anything.
     */
    public int selectedPosition = 0;
    ArrayList unusedItems = new ArrayList();
    Context context;
    private boolean[] checked;


    /**
     * The items array given here replaces the empty default, and getItemCount reads its length.
     */
    public RecycleViewEditor(Context context, String[] items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        checked = new boolean[getItemCount()];
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecycleViewEditor.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view_filter_adpter, parent, false);
        RecycleViewEditor.ViewHolder vh = new RecycleViewEditor.ViewHolder(v);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RecycleViewEditor.ViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused at its own position.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        int resId;
        // getIdentifier returns 0 when the array holds a name with no matching drawable.
        resId = context.getResources().getIdentifier(items[position], "drawable", context.getPackageName());
        Glide.with(context).load(resId).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(viewHolder.imageView);
        if (selectedPosition == position) {
            viewHolder.okLayout.setBackgroundResource(R.drawable.selection_image);
        } else {
            // A background id of 0 clears a highlight left on this holder by an earlier bind.
            viewHolder.okLayout.setBackgroundResource(0);
        }

        // The shared listener can tell rows apart only through this tag.
        viewHolder.rootView.setTag(position);
        viewHolder.rootView.setOnClickListener(clickListener);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View rootView;
        @BindView(R.id.ivPro)
        View ivPro;
        RelativeLayout stickerLayout;
        RelativeLayout okLayout;
        ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            imageView = itemView.findViewById(R.id.iv_sticker);
            iconView = itemView.findViewById(R.id.icon);
            stickerLayout = itemView.findViewById(R.id.ll_sticker);
            okLayout = itemView.findViewById(R.id.iv_ok);
        }
    }

    private View.OnClickListener clickListener;
}

/*
 * Lists saved designs as square tiles, each tile half the screen wide. bindItem casts each entry
 * to PageData and loads its preview path with Glide. It shows the pro badge only for paid designs
 * when the user is not premium. It sends taps and long presses to the ItemClickListener with the
 * position and the item. A null listener makes the tiles ignore touches.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import c2.PageData;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.fragment.ItemClickListener;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import drameria.AppUtils;
import drameria.ScreenUtils;

import java.util.ArrayList;

public class MyDesignTemplateListAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose entries bindItem casts to PageData. Any other type throws
     * ClassCastException during binding.
     */
    ArrayList items;
    Activity activity;
    private ItemClickListener listener;

    public MyDesignTemplateListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyDesignTemplateListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_cat_adapter, parent, false);
        MyDesignTemplateListAdapter.ViewHolder vh = new MyDesignTemplateListAdapter.ViewHolder(v);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MyDesignTemplateListAdapter.ViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(ViewHolder viewHolder, int position) {

        // Half the screen width; for example, a screen 1080 px wide gives 540 px tiles.
        int tileSize = new ScreenUtils().getScreenWidth(activity) / 2;
        PageData item = (PageData) items.get(position);
        // Square tile
        viewHolder.stickerLayout.getLayoutParams().width = tileSize;
        viewHolder.stickerLayout.getLayoutParams().height = tileSize;
        Glide.with(activity)
                .load(item.getPreviewPath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewHolder.stickerImage);
        // The badge is hidden for non-paid designs, and also for paid ones once AppUtils.isPremium
        // reports true.
        if (item.getTemplateType().equals("Paid Design") && !AppUtils.isPremium(activity)) {
            viewHolder.ivPro.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the badge from the layout, so a recycled tile does not keep the badge
            // from an earlier paid item.
            viewHolder.ivPro.setVisibility(View.GONE);

        }

        viewHolder.rootView.setTag(position);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tile is tapped, not when it is bound, so a
                // listener set later still gets taps on tiles already on screen.
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(position, item);
                }

                // Returning false leaves the long press unconsumed. The view may then also perform
                // a normal click when the finger lifts, which calls onItemClick as well.
                return false;
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImage;
        @BindView(R.id.ivPro)
        View ivPro;
        ImageView iconView;
        View rootView;
        LinearLayout stickerLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            stickerImage = itemView.findViewById(R.id.iv_sticker);
            iconView = itemView.findViewById(R.id.icon);
            stickerLayout = itemView.findViewById(R.id.ll_sticker);
        }
    }
}

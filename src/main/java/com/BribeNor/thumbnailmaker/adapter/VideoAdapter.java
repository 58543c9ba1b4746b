/*
 * Lists video files from a list of Uris as gallery thumbnails. Each row has a tap area and a
 * delete button. bindItem loads each Uri's path through Glide at a fixed size with no disk cache.
 * It sends taps and delete clicks to the ItemActionListener with the position captured when the
 * row was bound. The listener comes from the constructor and is called without a null check.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.content.Context;
import android.net.Uri;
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

import callback.ItemActionListener;

public class VideoAdapter extends RecyclerView.Adapter {
    private ArrayList items;
    private Context context;

    private ItemActionListener listener;

    public VideoAdapter(Context context, ArrayList items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

    }

    @NonNull
    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // 300x300 thumbnail
        RequestOptions options = new RequestOptions().override(300, 300).diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context)
                .load(((Uri) items.get(position)).getPath())
                .apply(options)
                .into(holder.imageView);

        holder.cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position here is the one captured when this row was last bound.
                listener.onItemClick(position);
            }
        });
        holder.lay_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the delete with that same bound position, so the caller decides what to
                // remove and refresh.
                listener.onItemDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView imageView;

        @BindView(R.id.cont)
        View cont;

        @BindView(R.id.lay_delete)
        RelativeLayout lay_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

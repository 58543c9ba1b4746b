/*
 * Shows editor choices from a string array and draws each row according to the mode fixed at
 * construction. Colors become backgrounds, shapes become text or drawables, and frames, effects
 * and backgrounds are looked up as drawable names and loaded through Glide. onCreateViewHolder
 * inflates the same row layout for every mode, and bindItem fills it in. selectedPosition marks
 * one row with a selection background. One shared click listener receives the row view tagged with
 * its position. Nothing in this class calls notify after selectedPosition changes, so the caller
 * must refresh the rows for the highlight to move.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.thumbnailmaker.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AdapterEditor extends RecyclerView.Adapter {
    public String[] items;
    /**
     * -1 matches no position, so no row is highlighted until a caller sets an index.
     */
    public int selectedPosition = -1;
    Context context;
    /**
     * The constructor always replaces this default with the mode it is given.
     */
    public AdapterEditor.EditorMode type=EditorMode.FRAME;
    public enum EditorMode {
        FRAME,SHAPE,EFFECT,BG,COLOR
    }
    public AdapterEditor(Context context, String[] items, AdapterEditor.EditorMode type) {
        this.context = context;
        this.items = items;
        this.type=type;
    }

    @NonNull
    @Override
    public AdapterEditor.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is the same in every mode; bindItem is the only code that tells the modes
        // apart.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_editor_color, parent, false);
        AdapterEditor.ViewHolder vh = new AdapterEditor.ViewHolder(v);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((AdapterEditor.ViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only hands a holder back to the
        // position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        int resId;
        if(type==EditorMode.COLOR){
            // Color.parseColor throws IllegalArgumentException if the string is not a color format
            // it accepts.
            viewHolder.stickerImage.setBackgroundColor(Color.parseColor(items[position]));
        }else if(type==EditorMode.SHAPE){
            viewHolder.textView.setVisibility(View.VISIBLE);
            // Shapes after index 8 are drawables, the first ones are shown as text
            if(position>8){
                // getIdentifier returns 0 when no drawable has this name. For example, entry
                // "star" at position 9 resolves to R.drawable.star if that drawable exists.
                resId = context.getResources().getIdentifier(items[position], "drawable", context.getPackageName());
                viewHolder.stickerImage.setImageResource(resId);
            }else{
                viewHolder.textView.setText(items[position]);
                viewHolder.stickerImage.setBackgroundColor(Color.WHITE);
            }

        }else{
            // This branch covers every mode except COLOR and SHAPE, including FRAME, EFFECT and
            // BG.
            resId= context.getResources().getIdentifier(items[position],"drawable",context.getPackageName());
            Glide.with(context)
                    .load(resId)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(viewHolder.stickerImage);
        }
        if (selectedPosition == position) {
            viewHolder.okLayout.setBackgroundResource(R.drawable.selection_image);
        } else {
            // Passing 0 removes any selection background left on this holder from an earlier bind.
            viewHolder.okLayout.setBackgroundResource(0);
        }

        // The tag lets the shared listener read the tapped position with getTag().
        viewHolder.rootView.setTag(position);
        // The listener is read when the row is bound, so rows bound before setClickListener keep
        // the old value until they are bound again.
        viewHolder.rootView.setOnClickListener(clickListener);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor fills these fields with findViewById. Only ivPro is filled through the
         * binding class.
         */
        ImageView stickerImage;
        @BindView(R.id.ivPro)
        View ivPro;
        TextView textView;
        ImageView iconView;
        View rootView;
        RelativeLayout stickerLayout;
        RelativeLayout okLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            rootView = itemView;
            stickerImage = itemView.findViewById(R.id.iv_sticker);
            textView = itemView.findViewById(R.id.iv_text);
            iconView= itemView.findViewById(R.id.icon);
            stickerLayout= itemView.findViewById(R.id.ll_sticker);
            okLayout= itemView.findViewById(R.id.iv_ok);
        }
    }
    private View.OnClickListener clickListener;
    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }
}

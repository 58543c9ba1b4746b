/*
 * Shows OverlayItem entries as rows with a drawable preview, a label and a color swatch. The
 * drawable is found by the item's name. selectItemByName and selectedPosition decide which single
 * row shows its check overlay. A shared click listener, set through setClickListener, receives
 * each row view tagged with its position. selectItemByName refreshes the whole list itself. Code
 * that sets selectedPosition directly must notify the adapter itself.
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

import model.OverlayItem;

import com.BribeNor.thumbnailmaker.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no overlay is selected, so no row shows okLayout.
     */
    public int selectedPosition = -1;
    Context context;
    ArrayList items;

    public OverlayAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Scans in order and selects the first item whose name matches. With no match, the selection
     * is left as it was and no refresh happens.
     */
    public void selectItemByName(String name){
        for(int i=0;i<items.size();i++){
            if(((OverlayItem)items.get(i)).getName().equals(name)){
                selectedPosition=i;
                // Redraws every row so the old row loses its check and the new one shows it.
                notifyDataSetChanged();
                break;
            }
        }
    }
    @NonNull
    @Override
    public OverlayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_editor, parent, false);
        OverlayAdapter.ViewHolder vh = new OverlayAdapter.ViewHolder(v);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((OverlayAdapter.ViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        int resId;
        viewHolder.textView.setText(((OverlayItem)items.get(position)).getLabel());
        String name=((OverlayItem)items.get(position)).getName();
        // getIdentifier returns 0 when no drawable matches the name.
        resId= context.getResources().getIdentifier(name,"drawable",context.getPackageName());
        // centerCrop fills the image view, and no disk cache is used, so each bind decodes the
        // drawable again.
        Glide.with(context).load(resId).centerCrop()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewHolder.stickerImage);

        // The same parsed color is used for the swatch and the label background. parseColor throws
        // for a string it cannot read.
        viewHolder.colorView.setBackgroundColor(Color.parseColor(((OverlayItem)items.get(position)).getColor()));
        viewHolder.textView.setBackgroundColor(Color.parseColor(((OverlayItem)items.get(position)).getColor()));
        if (selectedPosition == position) {
            viewHolder.okLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.okLayout.setVisibility(View.GONE);
        }

        viewHolder.rootView.setTag(position);
        // The row is tagged just above, so the shared listener can read the position back from the
        // view. A row bound before setClickListener keeps a null handler until it is bound again.
        viewHolder.rootView.setOnClickListener(clickListener);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImage;
        ImageView colorView;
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
            textView = itemView.findViewById(R.id.txt_bottom);
            iconView= itemView.findViewById(R.id.icon);
            colorView= itemView.findViewById(R.id.iv_Color);
            stickerLayout= itemView.findViewById(R.id.ll_sticker);
            okLayout= itemView.findViewById(R.id.iv_ok);
        }
    }
    private View.OnClickListener clickListener;
    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }
}

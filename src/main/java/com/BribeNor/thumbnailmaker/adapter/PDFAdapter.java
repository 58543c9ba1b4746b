/*
 * Lists PDF files as rows whose preview height is half the screen width. Each preview is rendered
 * after the row has been posted to the view's message queue. Taps and delete clicks go to the
 * ItemActionListener with the row's position. The listener is given at construction and must not
 * be null when a row is touched. When RecyclerView recycles a row or detaches it from the window,
 * the adapter passes the event on to its own helpers. On detach it also tells the PDF view.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.utility.DynamicPdfView;

import drameria.ScreenUtils;

import callback.ItemActionListener;

import java.util.ArrayList;

public class PDFAdapter extends RecyclerView.Adapter {

    private ArrayList items;
    private Context context;

    private ItemActionListener listener;

    /**
     * The context must be an Activity, because bindItem casts it to measure the screen.
     */
    public PDFAdapter(Context context, ArrayList items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

    }

    @NonNull
    @Override
    public PDFAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pdf, parent, false);
        return new PDFAdapter.ViewHolder(v);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        int screenWidth = new ScreenUtils().getScreenWidth((Activity) context);
        // For example, a screen 1080 px wide gives a 540 px tall preview, and the preview is
        // loaded at 540x540 below.
        holder.pdfview.getLayoutParams().height = screenWidth / 2;
        // Render once the view has been laid out
        holder.pdfview.post(new Runnable() {
            @Override
            public void run() {
                // Each entry is a Uri, and only its path is handed to the PDF view.
                holder.pdfview.loadPdf(context, screenWidth / 2, screenWidth / 2, ((Uri) items.get(position)).getPath());
                holder.pdfview.render();
            }
        });
        holder.cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        // The delete layout is hidden on every bind. Its click handler is still attached.
        holder.lay_delete.setVisibility(View.GONE);
        holder.lay_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDelete(position);
            }
        });
    }


    public void recycleHolder(ViewHolder holder) {
        // Only the base behaviour runs; nothing PDF-specific is released here.
        super.onViewRecycled(holder);
    }

    public void detachHolder(final ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The base call runs first. The PDF view is then told directly that it has left the
        // window.
        holder.pdfview.onDetachedFromWindow();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachHolder((ViewHolder) holder);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pdfview)
        DynamicPdfView pdfview;

        @BindView(R.id.cont)
        FrameLayout cont;

        @BindView(R.id.lay_delete)
        RelativeLayout lay_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

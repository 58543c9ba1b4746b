package com.BribeNor.thumbnailmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.thumbnailmaker.R;
import com.xiaopo.flying.sticker.StickerView;

import w1.LayersAdapter;

/**
 * The layers panel, shown in the container the editor slides in. While it is open the layers
 * button is hidden; Close slides the container out again and brings the button back.
 */
public class StickerFragment extends Fragment {
    private LayersAdapter.LayerListener layerListener;
    private StickerView stickerView;
    private FrameLayout container;
    private ImageView layersButton;
    private RecyclerView layersList;

    public void setLayerListener(LayersAdapter.LayerListener layerListener) {
        this.layerListener = layerListener;
    }

    public void setViews(StickerView stickerView, FrameLayout container, ImageView layersButton) {
        this.stickerView = stickerView;
        this.container = container;
        this.layersButton = layersButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layers, parent, false);
        layersList = view.findViewById(R.id.layers_list);
        layersList.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.layers_close).setOnClickListener(v -> {
            container.animate().translationX(-container.getRight()).setDuration(200L)
                    .setInterpolator(new AccelerateInterpolator()).start();
            container.postDelayed(() -> {
                container.setVisibility(View.GONE);
                layersButton.setVisibility(View.VISIBLE);
            }, 200L);
        });
        return view;
    }

    /**
     * Lists the stickers as they are now; opening the panel also hides the layers button.
     */
    public void refreshLayers(boolean opening) {
        layersList.setAdapter(new LayersAdapter(stickerView.getStickerListWithoutShape(), layerListener));
        if (opening) {
            layersButton.setVisibility(View.INVISIBLE);
        }
    }
}

package com.BribeNor.thumbnailmaker.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c2.PageData;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.BribeNor.thumbnailmaker.adapter.MyDesignTemplateListAdapter;

import database.StickerDatabase;

import java.util.ArrayList;

/**
 * One page of the drafts screen: a two-column grid of the stored pages of one template type. A
 * tap reopens the page in the editor.
 */
public class DraftListFragment extends Fragment implements ItemClickListener {
    /** Argument: the template type the pages were stored under, e.g. "My Design". */
    public static final String TEMPLATE_TYPE = "templateType";
    private final ArrayList<PageData> pages = new ArrayList<>();
    private MyDesignTemplateListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_draft_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new MyDesignTemplateListAdapter(getActivity(), pages);
        adapter.setListener(this);
        refresh();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** Reads the pages again from the database and shows them. */
    public void refresh() {
        pages.clear();
        pages.addAll(StickerDatabase.getInstance(getActivity()).getPages(getArguments().getString(TEMPLATE_TYPE)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, PageData item) {
        Intent intent = new Intent(getActivity(), ThumbnailMakerActivity.class);
        intent.putExtra("Template_Type", "MY_DESIGN");
        intent.putExtra("TemplateId", item.getId());
        startActivity(intent);
    }

    /** A long press does nothing of its own: the tile's tap still follows it. */
    @Override
    public void onItemLongClick(int position, PageData item) {
    }
}

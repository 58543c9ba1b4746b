/*
 * Builds a two-column grid of template categories and passes a picked category's design names and
 * ids to the host TemplateCategoryActivity. The categories live in a static list on that activity.
 * That list is filled from the asset file only while it is empty, so later views reuse the parsed
 * data instead of reading the file again.
 */
package com.BribeNor.thumbnailmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.thumbnailmaker.R;

import a7.StreamUtils;
import adapter.CategoryAdapter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the template categories of assets/template_categories.json, which it loads into
 * TemplateCategoryActivity.categories. Picking one shows its designs.
 */
public class CategoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // If the file could not be read at all, the list stays empty and the next onCreateView
        // tries again. If parsing fails partway, the categories added before the failure stay, and
        // no retry happens.
        if (TemplateCategoryActivity.categories.isEmpty()) {
            loadCategories();
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_category);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The host must be a TemplateCategoryActivity, or the cast in this callback throws
        // ClassCastException when a category is picked.
        recyclerView.setAdapter(new CategoryAdapter(getContext(), TemplateCategoryActivity.categories, new CategoryPickListener() {
            @Override
            public void onCategoryPicked(String title, ArrayList items, ArrayList itemIds) {
                ((TemplateCategoryActivity) getActivity()).showDesignFragment(title, items, itemIds);
            }
        }));
        return view;
    }

    /**
     * Each entry of the file is {"name": ..., "designs": [{"id": ..., "name": ...}, ...]}.
     */
    private void loadCategories() {
        try {
            // The whole asset is read into memory and decoded as UTF-8 before parsing. A missing
            // file gives IOException and malformed text gives JSONException; both are caught
            // below.
            JSONArray array = new JSONArray(new String(StreamUtils.readBytes(getContext().getAssets().open("template_categories.json")), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONArray designs = array.getJSONObject(i).getJSONArray("designs");
                ArrayList<String> names = new ArrayList<>();
                // Names and ids are filled in the same loop, so index j of each list describes the
                // same design; DesignFragment pairs them by index.
                ArrayList<String> ids = new ArrayList<>();
                for (int j = 0; j < designs.length(); j++) {
                    JSONObject design = designs.getJSONObject(j);
                    names.add(design.getString("name"));
                    ids.add(design.getString("id"));
                }
                TemplateCategoryActivity.categories.add(new TemplateCategory(array.getJSONObject(i).getString("name"), names, ids));
            }
        } catch (IOException | JSONException e) {
            // Errors are only logged, and the grid then shows whatever categories were added.
            e.printStackTrace();
        }
    }
}

/*
 * Lists one category's designs as inflated rows, reading the names and template ids from its
 * arguments, and passes a tapped row's id to the host TemplateCategoryActivity.
 */
package com.BribeNor.thumbnailmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.BribeNor.thumbnailmaker.R;

import java.util.ArrayList;

/**
 * Shows the designs of one category. Picking one downloads that template through
 * TemplateCategoryActivity.onTemplateIdSelected.
 */
public class DesignFragment extends Fragment {

    /**
     * The arguments of a DesignFragment: the category's design names and their template ids. The
     * title is shown by the activity's header.
     */
    public static Bundle newInstance(String title, ArrayList items, ArrayList itemIds) {
        // The keys "items" and "itemIds" must match those onCreateView reads; title is accepted
        // but not stored in the bundle.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("items", items);
        bundle.putStringArrayList("itemIds", itemIds);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design, container, false);
        LinearLayout list = view.findViewById(R.id.design_list);
        // Arguments holding both lists must have been set, or getArguments() returns null and this
        // line throws.
        ArrayList<String> items = getArguments().getStringArrayList("items");
        ArrayList<String> itemIds = getArguments().getStringArrayList("itemIds");
        // The loop runs over items, so itemIds needs at least as many entries; a shorter list
        // throws IndexOutOfBoundsException at get(i).
        for (int i = 0; i < items.size(); i++) {
            // Inflated against list so it gets list's layout params, but not attached yet; addView
            // below attaches it.
            View row = inflater.inflate(R.layout.design_row, list, false);
            ((TextView) row.findViewById(R.id.txt_design)).setText(items.get(i));
            // Copied per row so each click listener keeps its own row's id.
            final String id = itemIds.get(i);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TemplateCategoryActivity) getActivity()).onTemplateIdSelected(id);
                }
            });
            list.addView(row);
        }
        return view;
    }
}

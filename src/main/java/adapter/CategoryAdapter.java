/*
 * Binds each TemplateCategory in a raw list to a category_row that shows its name. Tapping a row
 * passes the category's name, design names and template ids to the CategoryPickListener.
 * updateItems swaps in a new list and redraws every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.fragment.CategoryPickListener;
import com.BribeNor.thumbnailmaker.fragment.TemplateCategory;

import java.util.ArrayList;

/**
 * Lists template categories by name. A click hands the category's name, design names and template
 * ids to the pick listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * A raw list: each element must be a TemplateCategory, or onBindViewHolder throws
     * ClassCastException for that row.
     */
    private ArrayList items;
    private final CategoryPickListener listener;

    public CategoryAdapter(Context context, ArrayList items, CategoryPickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Shows these categories instead of the current ones.
     */
    public void updateItems(ArrayList items) {
        this.items = items;
        // Rebinds every visible row; no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener can capture it; the listener is set again on every
        // bind because holders are recycled for other positions.
        final TemplateCategory category = (TemplateCategory) items.get(position);
        holder.name.setText(category.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategoryPicked(category.name, category.items, category.itemIds);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here.
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_category);
        }
    }
}

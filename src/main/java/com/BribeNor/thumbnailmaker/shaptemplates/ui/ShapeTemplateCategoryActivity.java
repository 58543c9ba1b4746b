/*
 * Shows five shape-template categories as a row of tabs, with a grid of rendered previews for the
 * selected category below them. Each tab tap calls showCategory, which recolours the tabs, asks
 * TemplateProvider for that category's template sets and rebuilds every preview from scratch. A
 * preview tap starts TemplateImageMakerActivity with the template's index, the category name and
 * the template size. The first category is shown when the activity is created.
 */
package com.BribeNor.thumbnailmaker.shaptemplates.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.activity.TemplateImageMakerActivity;

import drameria.AppUtils;

import model.Template;
import model.TemplateSet;

import provider.TemplateProvider;

import java.util.ArrayList;

/**
 * The shape template categories "Classic 1" to "Classic 5" as tabs, and previews of the chosen
 * category's templates. A tap on a preview opens that template in TemplateImageMakerActivity.
 */
public class ShapeTemplateCategoryActivity extends AppCompatActivity {
    /**
     * The array index is the category number that showCategory and templates() use, and the names
     * are sent as the categoryName extra, so order matters.
     */
    private static final String[] CATEGORIES = {"Classic 1", "Classic 2", "Classic 3", "Classic 4", "Classic 5"};
    private LinearLayout categoryTabs;
    private GridLayout templateGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shape_template_category);
        findViewById(R.id.shape_back).setOnClickListener(v -> finish());
        categoryTabs = findViewById(R.id.shape_categories);
        templateGrid = findViewById(R.id.shape_template_grid);
        // Horizontal padding only; each tab fills the row's height.
        int padding = (int) AppUtils.dpToPx(this, 16);
        for (int i = 0; i < CATEGORIES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(CATEGORIES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int category = i;
            tab.setOnClickListener(v -> showCategory(category));
            categoryTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        showCategory(0);
    }

    /** Marks the category's tab and shows a preview of each of its templates. */
    private void showCategory(int category) {
        // Relies on categoryTabs holding only the tabs, in CATEGORIES order, so child i is
        // category i; the selected tab gets the inverse colours.
        for (int i = 0; i < categoryTabs.getChildCount(); i++) {
            TextView tab = (TextView) categoryTabs.getChildAt(i);
            tab.setBackgroundColor(ContextCompat.getColor(this, i == category ? R.color.colorPrimary : R.color.white));
            tab.setTextColor(ContextCompat.getColor(this, i == category ? R.color.white : R.color.colorPrimaryDark));
        }
        // Clears the previous category's previews before the new ones are added.
        templateGrid.removeAllViews();
        ArrayList<TemplateSet> sets = templates(category);
        int margin = (int) AppUtils.dpToPx(this, 8);
        // This is half the screen width less both side margins, so two tiles with their margins
        // fill the width. For example, 1080 px wide with a 20 px margin gives 540 - 40 = 500, and
        // each tile then takes 500 + 2 * 20 = 540.
        int size = getResources().getDisplayMetrics().widthPixels / 2 - 2 * margin;
        for (int i = 0; i < sets.size(); i++) {
            Template template = sets.get(i).getTemplate();
            // box gives the preview bitmap's size. The last two arguments of
            // createTemplateBackground are template width over box[0] and height over box[1], in
            // float division so fractions are kept.
            int[] box = AppUtils.fitSize(template.getWidth(), template.getHeight(), size, size);
            ImageView preview = new ImageView(this);
            preview.setImageBitmap(AppUtils.createTemplateBackground(box[0], box[1], this, template.getBackgroundName(), size, size,
                    sets.get(i).getSlots(), template.getFrameName(), template.getFilterName(),
                    (float) template.getWidth() / box[0], (float) template.getHeight() / box[1]));
            final int position = i;
            // The lambda captures this position and category. For example, a 1280 x 720 template
            // gives the ratio extra "0:0-1280:720".
            preview.setOnClickListener(v -> startActivity(new Intent(this, TemplateImageMakerActivity.class)
                    .putExtra("position", position)
                    .putExtra("categoryName", CATEGORIES[category])
                    .putExtra("ratio", "0:0-" + template.getWidth() + ":" + template.getHeight())));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            templateGrid.addView(preview, params);
        }
    }

    /**
     * Each call asks the provider again, so nothing is cached between tab taps.
     */
    private ArrayList<TemplateSet> templates(int category) {
        // Categories 0 to 3 map to classic1 to classic4; 4 and any other value fall to classic5.
        switch (category) {
            case 0:
                return TemplateProvider.classic1(this);
            case 1:
                return TemplateProvider.classic2(this);
            case 2:
                return TemplateProvider.classic3(this);
            case 3:
                return TemplateProvider.classic4(this);
            default:
                return TemplateProvider.classic5(this);
        }
    }
}

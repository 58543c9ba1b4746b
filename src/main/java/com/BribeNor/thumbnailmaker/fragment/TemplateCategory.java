package com.BribeNor.thumbnailmaker.fragment;

import java.util.ArrayList;

/**
 * A template category: its name, and the names and template ids of its designs.
 */
public class TemplateCategory {
    public String name;
    public ArrayList<String> items;
    public ArrayList<String> itemIds;

    public TemplateCategory(String name, ArrayList<String> items, ArrayList<String> itemIds) {
        this.name = name;
        this.items = items;
        this.itemIds = itemIds;
    }
}

package com.BribeNor.thumbnailmaker.fragment;

import c2.PageData;

/**
 * Listens for taps and long presses on a saved design's tile.
 */
public interface ItemClickListener {

    void onItemClick(int position, PageData item);

    void onItemLongClick(int position, PageData item);
}

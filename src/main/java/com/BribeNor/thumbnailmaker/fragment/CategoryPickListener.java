package com.BribeNor.thumbnailmaker.fragment;

import java.util.ArrayList;

/**
 * 分类选择监听接口
 * 定义当分类被选中时的回调方法
 */
public interface CategoryPickListener {
    /**
     * 当分类被选中时调用
     *
     * @param title 选中分类的标题
     * @param items 与该分类相关的项目列表
     * @param itemIds 与该分类相关的项目ID列表
     */
    void onCategoryPicked(String title, ArrayList items, ArrayList itemIds);
}

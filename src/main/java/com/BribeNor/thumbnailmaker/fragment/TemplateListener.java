package com.BribeNor.thumbnailmaker.fragment;

import java.util.ArrayList;

/**
 * 模板监听器接口
 * 用于处理模板选择和分类变化的回调
 */
public interface TemplateListener {

    /**
     * 当模板被选中时的回调方法
     *
     * @param position 模板在列表中的位置
     * @param id 模板的标识符
     */
    void onTemplatePicked(int position, String id);

    /**
     * 当模板分类变化时的回调方法
     *
     * @param categoryName 模板分类名称
     * @param categoryItemTxt 分类下的模板项文本列表
     * @param categoryItemId 分类下的模板项ID列表
     */
    void onCategoryChanged(String categoryName, ArrayList categoryItemTxt, ArrayList categoryItemId);
}

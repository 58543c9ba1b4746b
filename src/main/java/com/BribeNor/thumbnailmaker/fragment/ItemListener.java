package com.BribeNor.thumbnailmaker.fragment;

/**
 * 定义一个监听器接口，用于监听项目事件
 */
public interface ItemListener {

    /**
     * 当一个项目被选中时触发的方法
     *
     * @param position 选中项目在列表中的位置
     * @param id 选中项目的标识符
     */
    void onItemPicked(int position, String id);
}

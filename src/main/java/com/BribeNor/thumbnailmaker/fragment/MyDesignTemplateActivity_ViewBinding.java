/*
 * Finds three required views under the given root and stores them in the activity's tabHost, pager
 * and mBack fields, then clears those fields on unbind. Each lookup gets a description of its
 * field, which ButterKnife uses in the error it raises when a view is missing or has the wrong
 * type.
 */
package com.BribeNor.thumbnailmaker.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.thumbnailmaker.R;

import it.neokree.materialtabs.MaterialTabHost;

/**
 * 我的设计模板Activity的视图绑定类
 * 使用ButterKnife库简化视图绑定过程
 */
public class MyDesignTemplateActivity_ViewBinding implements Unbinder {
  // 目标Activity实例
  private MyDesignTemplateActivity target;

  /**
   * 构造函数，用于绑定Activity和视图
   * @param target 目标Activity实例
   * @param source 根视图
   */
  public MyDesignTemplateActivity_ViewBinding(MyDesignTemplateActivity target,
      View source) {
    // The target is kept so that unbind can later reach the same activity and null out the fields
    // set here.
    this.target = target;

    // 绑定标签页主机视图
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'tabHost'", MaterialTabHost.class);
    // 绑定ViewPager视图
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // 绑定返回按钮视图
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyDesignTemplateActivity target = this.target;
    if (target == null) {
      // A second unbind throws here, because the first call set target to null. The local copy
      // lets the fields still be cleared after the reference is dropped.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabHost = null;
    target.pager = null;
    target.mBack = null;
  }
}

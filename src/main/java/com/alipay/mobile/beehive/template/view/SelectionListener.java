package com.alipay.mobile.beehive.template.view;

/**
 * 列表 setSelection 的回调，在列表移动前调用
 */
public interface SelectionListener {
    void setSelection(int position);
}

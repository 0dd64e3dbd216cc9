package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Custom ViewGroup that displays child views in multiple rows by order of index
 * (just like a flow text string), so that each row's height is the height of
 * the highest child of that row.
 */
public class FlowLayout extends ViewGroup {
	private int rows;
	private int rowHeight;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ViewGroup#generateDefaultLayoutParams
	 * ()
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return createDefaultParams();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ViewGroup#generateLayoutParams(android
	 * .util.AttributeSet)
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ViewGroup#generateLayoutParams(android
	 * .view.ViewGroup.LayoutParams)
	 */
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return copyLayoutParams(p);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// measureLines replaces the size from super.onMeasure through setMeasuredDimension and
		// also stores every child position.
		measureLines(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 测量子控件并计算每个控件的位置
	 * 
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	private void measureLines(int widthMeasureSpec, int heightMeasureSpec) {
		// 测量容器的宽和高
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

		// 创建容器变量
		int widthLine = 0;
		int heightLine = 0;

		// 最终容器的宽
		int hi = 0;
		int vi = 0;
		final int cCount = getChildCount();

		// viewList为每行的控件集合
		ArrayList<View> viewList = new ArrayList<View>();
		rows = 0;
		rowHeight = 0;

		for (int i = 0; i < cCount; i++) {
			// 取出孩子节点
			final View child = getChildAt(i);
			// 如果孩子节点消失 就不用管它
			if (child.getVisibility() == GONE) {
				continue;
			}
			// 测量未设置margin的宽高
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// 取出布局属性对象
			final TagLayoutParams lp = (TagLayoutParams) child
					.getLayoutParams();

			// Every margin is forced to 20 px, overriding any margin from XML. A 60 px wide child
			// therefore takes 100 px of the line.
			lp.leftMargin = 20;
			lp.rightMargin = 20;
			lp.topMargin = 20;
			lp.bottomMargin = 20;

			// 获得child加上margin后的宽高
			final int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			final int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;

			// 当前行放不下该控件，换行
			if (widthLine + childWidth > widthSize) {
				if (!viewList.isEmpty()) {
					// 遍历这行的控件集合
					for (int j = 0; j < viewList.size(); j++) {
						// 取出子控件
						final View tempChild = viewList.get(j);
						// The params fields are reused: row holds the row height, column the row
						// top, order the row center Y, horizontalSpan the child top. With top 0,
						// height 100 and a 40 px child, top is 50 - 20 = 30.
						final TagLayoutParams lp2 = (TagLayoutParams) tempChild
								.getLayoutParams();
						// 该行的行高
						lp2.row = heightLine;
						// 该行的top 高度
						lp2.column = vi;
						// 该行的center Y值
						lp2.order = lp2.column + lp2.row / 2;
						// 获取画图的top 左上角的Y值
						lp2.horizontalSpan = lp2.order
								- tempChild.getMeasuredHeight() / 2;
						// 给子控件设置布局属性值
						tempChild.setLayoutParams(lp2);

					}
					// 该行的集合初始化
					viewList.clear();
				}

				// 容器宽度选择最大值
				hi = Math.max(hi, Math.max(widthLine, childWidth));
				// 单独处理 换行控件的left 的值
				lp.verticalSpan = lp.leftMargin;
				child.setLayoutParams(lp);

				// 新行的宽度
				widthLine = childWidth;
				// 计算总高度
				vi += heightLine;
				// 更新行高
				heightLine = childHeight;

			} else {
				// 该控件在当前行的left值
				int verticalSpan = widthLine == 0 ? lp.leftMargin : widthLine;
				lp.verticalSpan = verticalSpan;
				child.setLayoutParams(lp);

				widthLine += childWidth;

				// 选择行高最大值
				heightLine = Math.max(heightLine, childHeight);
			}

			// 当前子控件添加到集合
			if (viewList.isEmpty()) {
				rows++;
			}
			viewList.add(child);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());

		}

		// 最后一行
		if (!viewList.isEmpty()) {
			// 最后一行：设置该行控件的位置
			for (int j = 0; j < viewList.size(); j++) {
				final View tempChild = viewList.get(j);
				final TagLayoutParams lp2 = (TagLayoutParams) tempChild
						.getLayoutParams();
				lp2.row = heightLine;
				lp2.column = vi;
				lp2.order = lp2.column + lp2.row / 2;
				lp2.horizontalSpan = lp2.order
						- tempChild.getMeasuredHeight() / 2;
				tempChild.setLayoutParams(lp2);
			}
			// 计算最终宽高
			hi = Math.max(hi, widthLine);
			vi += heightLine;
		}

		// 测量自己的尺寸
		int selfWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : hi;

		int selfHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : vi;

		setMeasuredDimension(selfWidth, selfHeight);
	}

	/**
	 * Returns the number of rows required to layout child views.
	 * 
	 * @return the row count
	 */
	public final int getRows() {
		return rows;
	}

	/**
	 * Returns the layout row height (maximum child height).
	 * 
	 * @return the row height
	 */
	public final int getRowHeight() {
		return rowHeight;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ViewGroup#onLayout(boolean,
	 * int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();

		// Positions come only from the params set while measuring. The casts rely on
		// checkLayoutParams, which makes the parent convert other params through
		// generateLayoutParams.
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			final TagLayoutParams lp = (TagLayoutParams) child
					.getLayoutParams();
			child.layout(lp.verticalSpan, lp.horizontalSpan, lp.verticalSpan
					+ child.getMeasuredWidth(), lp.horizontalSpan
					+ child.getMeasuredHeight());
		}
	}

	private TagLayoutParams createLayoutParams(AttributeSet attrs) {
		return new TagLayoutParams(getContext(), attrs);
	}

	private static TagLayoutParams createDefaultParams() {
		return new TagLayoutParams();
	}

	private static TagLayoutParams copyLayoutParams(ViewGroup.LayoutParams p) {
		return new TagLayoutParams(p);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.ViewGroup#checkLayoutParams(android
	 * .view.ViewGroup.LayoutParams)
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof TagLayoutParams;
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

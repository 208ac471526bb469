package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

/**
 * 流式布局,宽度不够可以折行
 *
 */
public class FlowLayout extends ViewGroup {
	private int horizontalSpacing;//行间隔
	private int verticalSpacing;//同一行内子组件的间隔
	private boolean wrapEnabled = false;//为true时不折行
	
	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(context, attrs);
	}

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(final Context context, final AttributeSet attrs) {
		final TypedArray a = context.getTheme()
				.obtainStyledAttributes(attrs, ResourceIds4.FLOW_LAYOUT, 0, 0);
		this.horizontalSpacing = a.getDimensionPixelSize(
					ResourceIds4.FLOW_LAYOUT_HORIZONTAL_SPACING, 0);
		this.verticalSpacing = a.getDimensionPixelSize(
				ResourceIds4.FLOW_LAYOUT_VERTICAL_SPACING, 0);
		a.recycle();
	}

	private static int resolveSize(int size, int mode, int layoutSize) {
		switch (mode) {
		case MeasureSpec.AT_MOST:
			return Math.min(layoutSize, size);
		case MeasureSpec.EXACTLY:
			return size;
		case MeasureSpec.UNSPECIFIED:
		default:
			return layoutSize;
		}
	}

	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	public int getVerticalSpacing() {
		return verticalSpacing;
	}

	public void setWrapEnabled(boolean wrapEnabled) {
		this.wrapEnabled = wrapEnabled;
	}

	public boolean isWrapEnabled() {
		return wrapEnabled;
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0) {
			return;
		}

		// Position elements
		final boolean ltr = ViewCompat.getLayoutDirection(this) != ViewCompat.LAYOUT_DIRECTION_RTL;
		final int paddingLeft = ltr ? getPaddingLeft() : getPaddingRight();
		final int paddingRight = ltr ? getPaddingRight() : getPaddingLeft();

		final int maxWidth = r - l - paddingRight;

		int x = paddingLeft;
		int y = getPaddingTop();
		// A new row starts below the last placed child
		int lastBottom = y;

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int l_margin;
				final int r_margin;
				ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
				if (layoutParams instanceof MarginLayoutParams) {
					MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
					l_margin = MarginLayoutParamsCompat
							.getMarginStart(marginLayoutParams);
					r_margin = MarginLayoutParamsCompat
							.getMarginEnd(marginLayoutParams);
				} else {
					l_margin = 0;
					r_margin = 0;
				}

				final int x_end = x + l_margin + child.getMeasuredWidth();

				if (!this.wrapEnabled) {
					if (x_end > maxWidth) {
						x = paddingLeft;
						y = lastBottom + horizontalSpacing;
					}
				}

				final int x_start = x + l_margin;
				final int x_end_final = x_start + child.getMeasuredWidth();
				final int y_end = y + child.getMeasuredHeight();
				lastBottom = y_end;
				if (ltr) {
					child.layout(x_start, y, x_end_final, y_end);
				} else {
					child.layout(maxWidth - x_end_final, y, maxWidth - x_start, y_end);
				}

				x += l_margin + r_margin + child.getMeasuredWidth() + verticalSpacing;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthFinal = 0;
		int heightFinal = this.getPaddingTop();

		final int indexMax = this.getChildCount();

		int x = this.getPaddingLeft();
		int y = this.getPaddingTop();

		int workingWidth;//实际工作宽度
		if (widthMode == MeasureSpec.AT_MOST
				|| widthMode == MeasureSpec.EXACTLY) {
			workingWidth = widthSize;
		} else {
			workingWidth = Integer.MAX_VALUE;
		}

		final int maxWidth = workingWidth - this.getPaddingRight();//最大宽度

		//遍历所有子组件
		for (int i = 0; i < indexMax; i++) {
			final View child = this.getChildAt(i);
			if (child.getVisibility() != GONE) {
				this.measureChild(child, widthMeasureSpec, heightMeasureSpec);

				final int l_margin;
				final int r_margin;

				ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
				if (layoutParams instanceof MarginLayoutParams) {
					MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
					l_margin = marginLayoutParams.leftMargin;
					r_margin = marginLayoutParams.rightMargin;
				} else {
					l_margin = 0;
					r_margin = 0;
				}

				final int x_end = x + l_margin + child.getMeasuredWidth();
				// Move to the next row when the child does not fit and wrapping is not disabled
				if (x_end > maxWidth && !this.isWrapEnabled()) {
					x = this.getPaddingLeft();
					y = heightFinal + this.horizontalSpacing;
				}

				final int x_end_final = x + l_margin + child.getMeasuredWidth();
				final int y_end = y + child.getMeasuredHeight();

				//实际布局宽度(取最大的实际布局的子组件的宽度)
				if (x_end_final > widthFinal) {
					widthFinal = x_end_final;
				}
				//实际布局高度,为最后一个子组件的底部位置
				heightFinal = y_end;
				//单个布局宽度向右偏移
				x += l_margin + r_margin + child.getMeasuredWidth() + this.verticalSpacing;
			}
		}
		//重置大小
		this.setMeasuredDimension(
				FlowLayout.resolveSize(widthSize, widthMode, widthFinal),
				FlowLayout.resolveSize(heightSize, heightMode, heightFinal));
	}
}

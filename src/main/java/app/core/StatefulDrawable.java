/*
 * Gradient drawable that reports itself as stateful, so Android passes view state changes such as
 * pressed or selected on to it.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;

/**
 * 有状态的图形可绘制对象，亦即可以根据视图的状态，
 * 如 点击、选中等状态改变其样式的图像
 */
public class StatefulDrawable extends GradientDrawable {


    @Override
    public boolean isStateful() {
        return true;
    }
}

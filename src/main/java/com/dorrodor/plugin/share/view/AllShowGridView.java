/*
 * A GridView that measures itself tall enough for all its rows, so a grid inside another container
 * shows every cell instead of scrolling by itself.
 */
package com.dorrodor.plugin.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 *gridview 全拉伸显示
 */
public class AllShowGridView extends GridView {

    public AllShowGridView(Context context) {
        super(context);
    }

    public AllShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllShowGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置全拉伸显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits the measure spec's size bits (the
        // top two bits hold the mode), and AT_MOST lets the grid grow as tall as its content
        // needs.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}

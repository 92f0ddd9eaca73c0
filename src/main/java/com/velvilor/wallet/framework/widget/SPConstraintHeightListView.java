/*
 * List view whose measured height is capped by a maxHeight attribute, read once in the constructor
 * and applied on every measure pass.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.velvilor.wallet.R;

public class SPConstraintHeightListView extends ListView {
    /**
     * Cap in pixels, 100 when the layout gives no maxHeight; getDimension already turns dp or sp
     * values into pixels.
     */
    private float mMaxHeight = 100;

    public SPConstraintHeightListView(Context context) {
        this(context, null);
    }

    public SPConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPConstraintHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SPConstraintHeightListView, 0, defStyle);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.SPConstraintHeightListView_maxHeight) {
                mMaxHeight = a.getDimension(attr, -1);
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不超过 mMaxHeight
        int maxHeightSpec = MeasureSpec.makeMeasureSpec((int) mMaxHeight, MeasureSpec.AT_MOST);
        // The parent's height spec is replaced, not combined: with a 300-pixel cap the list is
        // measured at most 300 pixels tall even if the parent offers 800 or asks for an exact
        // size.
        super.onMeasure(widthMeasureSpec, maxHeightSpec);
    }
}

// Small replacement for com.zhy flowlayout-lib, which no registry here serves.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays children out left to right in rows, wrapping; rows past the max line are not shown. */
public class FlowLayout extends ViewGroup {

    private int mMaxLine = Integer.MAX_VALUE;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Returns the height of the shown rows; lays the children out when asked to. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, line = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                line++;
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            boolean shown = line <= mMaxLine;
            if (shown) {
                rowHeight = Math.max(rowHeight, h);
            }
            if (layout) {
                if (shown) {
                    child.layout(x, y, x + w, y + h);
                } else {
                    child.layout(0, 0, 0, 0);
                }
            }
            x += w;
        }
        return y + rowHeight + getPaddingBottom();
    }
}

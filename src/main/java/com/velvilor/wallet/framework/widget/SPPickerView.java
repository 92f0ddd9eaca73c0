/*
 * Draws the selected item and the items near it as centred text. Row size and position come from
 * the view height and a drag offset. Touch moves accumulate in that offset, and each half row of
 * drag shifts the selection one item and pulls the offset back. In looping mode indexes wrap by
 * modulo; otherwise dragging stops at either end. On release the offset snaps to zero and the
 * listener gets the selected text.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A wheel of text items (years, months, days): the selected item is drawn in the middle with its
 * neighbours above and below; dragging moves the selection item by item, and on release the
 * listener gets the selected text. A looping wheel wraps around at both ends.
 */
public class SPPickerView extends View {
    /**
     * Two rows on each side of the selection, five rows in all; this sets both the row height and
     * how many rows onDraw paints.
     */
    private static final int SHOWN_NEIGHBOURS = 2;
    private ArrayList<String> mData = new ArrayList<>();
    private int mSelected;
    private boolean mIsLoop = true;
    private boolean mCanScroll = true;
    private onSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    private float mMoveLen;

    public SPPickerView(Context context) {
        this(context, null);
    }

    public SPPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        mData = data;
        // The selection starts in the middle; for example, 12 items select index 6.
        mSelected = data.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        mSelected = selected;
        invalidate();
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private float itemHeight() {
        // The view height split over five rows; for example, 500 px gives 100 px per row, and 0
        // before layout.
        return getHeight() / (2f * SHOWN_NEIGHBOURS + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        for (int offset = -SHOWN_NEIGHBOURS; offset <= SHOWN_NEIGHBOURS; offset++) {
            int index = mSelected + offset;
            if (mIsLoop) {
                // Adding the size before the second modulo maps negative indexes into range. For
                // example, with 12 items, index -2 gives ((-2 % 12) + 12) % 12 = 10.
                index = ((index % mData.size()) + mData.size()) % mData.size();
            } else if (index < 0 || index >= mData.size()) {
                // Without looping, rows past either end stay blank.
                continue;
            }
            // The centre row is drawn at 60% of the row height, its neighbours at 45%.
            mPaint.setTextSize(itemHeight * (offset == 0 ? 0.6f : 0.45f));
            mPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            float centerY = getHeight() / 2f + offset * itemHeight + mMoveLen;
            // Subtracting half of ascent plus descent moves the baseline so the glyphs sit centred
            // on centerY.
            canvas.drawText(mData.get(index), getWidth() / 2f, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mData.isEmpty()) {
            // When scrolling is off or there is no data, the default handling applies and the
            // selection never changes.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the previous event, then makes this event the new
                // reference point.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float itemHeight = itemHeight();
                // For example, with 100 px rows, a 60 px drag down gives step -1 and leaves an
                // offset of 60 - 100 = -40. The height check keeps the loop from running forever
                // before layout.
                while (itemHeight > 0 && Math.abs(mMoveLen) >= itemHeight / 2) {
                    int step = mMoveLen > 0 ? -1 : 1;
                    // Without looping, a drag past an end is dropped instead of stepping out of
                    // range.
                    if (!mIsLoop && (mSelected + step < 0 || mSelected + step >= mData.size())) {
                        mMoveLen = 0;
                        break;
                    }
                    // Adding the size keeps the result non-negative when stepping back from index
                    // 0.
                    mSelected = (mSelected + step + mData.size()) % mData.size();
                    mMoveLen += step * itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection is reported on every release, even if it is unchanged.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mData.get(mSelected));
                }
                break;
            default:
                break;
        }
        // Consuming the down event is what keeps the move and up events coming to this view.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}

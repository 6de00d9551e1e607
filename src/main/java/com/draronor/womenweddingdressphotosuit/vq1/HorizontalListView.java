/*
 * Builds one child per adapter item whenever the adapter is set or reports a change, and measures
 * each at its natural width and the row's full height. It places the children left to right with
 * mDividerWidth between them, shifted left by mScrollOffset. Drags change mScrollOffset directly,
 * while flings run mScroller; onLayout reads the scroller's position and keeps requesting layouts
 * until the fling finishes. onLayout is the one place the offset is clamped to 0..mMaxScroll, so
 * every gesture path ends in requestLayout. dispatchDraw paints mDivider in each gap between
 * neighbours.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays its adapter's views in a row, dividerWidth apart, and scrolls them sideways on a drag or a
 * fling. A tap on an item calls the OnItemClickListener with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    // Indices into Styleable.HorizontalListView.
    private static final int DIVIDER = 1;
    private static final int DIVIDER_WIDTH = 3;

    private ListAdapter mAdapter;
    private Drawable mDivider;
    private int mDividerWidth;
    /**
     * How far the row is scrolled, from 0 (first item at the left edge) to mMaxScroll.
     */
    private int mScrollOffset = 0;
    private int mMaxScroll = 0;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    /**
     * Any data change, invalidation included, discards every child and builds them all again;
     * getView is always passed a null convertView.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetChildren();
        }

        @Override
        public void onInvalidated() {
            resetChildren();
        }
    };

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any running fling. Returning true makes the detector pass it the rest
            // of the gesture.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, so the offset grows and the row
            // shifts left. Values out of range are clamped later in onLayout.
            mScrollOffset += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling (negative velocityX) must raise the
            // offset. The scroller is bounded by mMaxScroll as of the last layout.
            mScroller.fling(mScrollOffset, 0, (int) -velocityX, 0, 0, mMaxScroll, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Rect hitRect = new Rect();
            // Child index equals adapter position because resetChildren adds one child per item in
            // order. Hit rects are in this view's coordinates, like the event's x and y.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).getHitRect(hitRect);
                if (hitRect.contains((int) e.getX(), (int) e.getY())) {
                    performItemClick(getChildAt(i), i, mAdapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.HorizontalListView);
        mDivider = a.getDrawable(DIVIDER);
        mDividerWidth = a.getDimensionPixelSize(DIVIDER_WIDTH, 0);
        a.recycle();
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, mGestureListener);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        resetChildren();
    }

    /**
     * One child for each item of the adapter, in order.
     */
    private void resetChildren() {
        removeAllViewsInLayout();
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Giving every child LayoutParams lets onMeasure read getLayoutParams() without a null
            // check.
            addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Widths are measured against an unspecified spec, so children take their natural width
        // and the row may be wider than the view. Heights are bounded by this view's measured
        // height.
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().width),
                    getChildMeasureSpec(heightSpec, 0, child.getLayoutParams().height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mScroller.computeScrollOffset()) {
            mScrollOffset = mScroller.getCurrX();
        }
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Example: three children 100 px wide with mDividerWidth 10 give rowWidth 320. In a
            // 200 px view mMaxScroll is then 120, and an offset of 150 or -20 is clamped to 120 or
            // 0.
            rowWidth += getChildAt(i).getMeasuredWidth() + (i > 0 ? mDividerWidth : 0);
        }
        mMaxScroll = Math.max(0, rowWidth - (right - left));
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mMaxScroll));

        int childLeft = -mScrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth() + mDividerWidth;
        }
        // While a fling runs, each layout posts the next one, which moves the row frame by frame
        // until the scroller finishes.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; mDivider != null && i < getChildCount() - 1; i++) {
            // The divider fills the mDividerWidth gap that onLayout leaves right of child i, at
            // full height. No divider is drawn after the last child.
            int dividerLeft = getChildAt(i).getRight();
            mDivider.setBounds(dividerLeft, 0, dividerLeft + mDividerWidth, getHeight());
            mDivider.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the gesture detector; because its onDown returns true,
        // the whole gesture stays here.
        return mGestureDetector.onTouchEvent(event);
    }
}

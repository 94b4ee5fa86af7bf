/*
 * Stand-in for the support library's android.support.v7.widget.RecyclerView (not the real
 * library): a vertical LinearLayout holding one row per adapter item, built when the adapter is
 * set or notifies a change (no recycling); notifyItemRemoved takes out just that row, without
 * asking the adapter again. Rows can be dragged and flung to scroll, item
 * decorations are drawn beneath (onDraw) and over (onDrawOver) the rows, and a touch listener
 * set with setOnTouchListener sees touches before the rows do (this is how ItemTouchHelper
 * hooks in).
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    public static final int NO_POSITION = -1;

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private OnScrollListener scrollListener;
    private OnTouchListener touchListener;
    private VelocityTracker velocityTracker;
    private int scrollOffset;
    private int contentHeight;
    private boolean dragging;
    private float downY;
    private float lastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // The layout manager is only stored and never consulted: rows always stack vertically in
        // this stub, whereas the real RecyclerView hands the measuring and placing of rows to it.
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.recyclerView == this) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuildRows();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a live row here, so any position below the item count yields a holder;
        // the real RecyclerView gives null for positions it has not laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /**
     * The listener is offered every touch from onInterceptTouchEvent (before the rows get it) and
     * again from onTouchEvent; returning true takes the gesture away from the rows and from
     * scrolling. It may therefore see the same ACTION_DOWN twice.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (touchListener != null && touchListener.onTouch(this, e)) {
            stopDragging();
            return true;
        }
        return trackScroll(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchListener != null && touchListener.onTouch(this, e)) {
            stopDragging();
            return true;
        }
        super.onTouchEvent(e);
        trackScroll(e);
        return true;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? scrollOffset > 0 : scrollOffset < maxScroll();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollRowsBy(scroller.getCurrY() - scrollOffset);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows take their natural height; the list takes the height it is given and scrolls.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(),
                resolveSize(getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        contentHeight = 0;
        int count = getChildCount();
        if (count > 0) {
            View last = getChildAt(count - 1);
            contentHeight = last.getBottom() + ((LayoutParams) last.getLayoutParams()).bottomMargin
                    + getPaddingBottom();
        }
        // Layout puts rows back at their unscrolled places; shift them by the (clamped) offset.
        int oldOffset = scrollOffset;
        scrollOffset = Math.min(scrollOffset, maxScroll());
        for (int i = 0; i < count; i++) {
            getChildAt(i).offsetTopAndBottom(-scrollOffset);
        }
        if (scrollOffset != oldOffset && scrollListener != null) {
            scrollListener.onScrolled(this, 0, scrollOffset - oldOffset);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < decorations.size(); i++) {
            decorations.get(i).onDraw(canvas, this);
        }
        super.dispatchDraw(canvas);
        for (int i = 0; i < decorations.size(); i++) {
            decorations.get(i).onDrawOver(canvas, this);
        }
    }

    private void rebuildRows() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            addRows(adapter);
        }
    }

    private <VH extends ViewHolder> void addRows(Adapter<VH> rows) {
        int count = rows.getItemCount();
        // A holder is created and bound for every item at once; the real RecyclerView builds only
        // rows near the visible area and recycles them as it scrolls.
        for (int position = 0; position < count; position++) {
            VH holder = rows.onCreateViewHolder(this, rows.getItemViewType(position));
            ViewHolder row = holder;
            row.position = position;
            rows.onBindViewHolder(holder, position);
            holders.add(row);
            addView(row.itemView);
        }
    }

    private void removeRow(int position) {
        if (position >= 0 && position < holders.size()) {
            ViewHolder removed = holders.remove(position);
            removed.position = NO_POSITION;
            removeView(removed.itemView);
            for (int i = position; i < holders.size(); i++) {
                holders.get(i).position = i;
            }
        }
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    /** Moves the rows up by dy pixels (down when negative), within the content's bounds. */
    private void scrollRowsBy(int dy) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int delta = target - scrollOffset;
        if (delta == 0) {
            return;
        }
        scrollOffset = target;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(-delta);
        }
        invalidate();
        if (scrollListener != null) {
            scrollListener.onScrolled(this, 0, delta);
        }
    }

    /** Follows a vertical drag; returns true while the drag is scrolling the rows. */
    private boolean trackScroll(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                velocityTracker.clear();
                downY = e.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                if (!dragging) {
                    float dy = y - downY;
                    if (Math.abs(dy) > touchSlop && canScrollVertically(dy < 0 ? 1 : -1)) {
                        dragging = true;
                        lastY = y;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (dragging) {
                    int delta = (int) (lastY - y);
                    scrollRowsBy(delta);
                    lastY -= delta;
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(e);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, scrollOffset, 0, velocity, 0, 0, 0, maxScroll());
                        postInvalidateOnAnimation();
                    }
                }
                stopDragging();
                return false;
            case MotionEvent.ACTION_CANCEL:
                stopDragging();
                return false;
            default:
                break;
        }
        velocityTracker.addMovement(e);
        return dragging;
    }

    private void stopDragging() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuildRows();
            }
        }

        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                // The row leaves at once with no animation, whereas the real RecyclerView animates
                // it out.
                recyclerView.removeRow(position);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    /**
     * There is no getItemOffsets here, so a decoration cannot add space around rows as it can in
     * the real RecyclerView.
     */
    public abstract static class ItemDecoration {

        /** Drawn beneath the rows. */
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        /** Drawn over the rows. */
        public void onDrawOver(Canvas c, RecyclerView parent) {
        }
    }

    public abstract static class OnScrollListener {

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}

/*
 * Stand-in for the support library's android.support.v7.widget.helper.ItemTouchHelper (not the
 * real library): lets the rows of the stand-in RecyclerView be swiped sideways. While a row is
 * dragged the Callback's onChildDraw is called (beneath the rows) with the current offset; on
 * release past half the row's width in an allowed direction onSwiped is called, otherwise the
 * row goes back. Drag-to-reorder is not performed.
 */
package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class ItemTouchHelper {

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private static final int PHASE_IDLE = 0;
    private static final int PHASE_PENDING = 1;
    private static final int PHASE_SWIPING = 2;

    private final Callback callback;
    private final Hook hook = new Hook();
    private RecyclerView recyclerView;
    private int touchSlop;

    /** The row under the current gesture, its allowed swipe directions and its offset. */
    private RecyclerView.ViewHolder active;
    private int swipeDirections;
    private int phase = PHASE_IDLE;
    private float downX;
    private float downY;
    private float dX;

    /** A released row that needs one last onChildDraw at its final offset. */
    private RecyclerView.ViewHolder settling;
    private float settleDx;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView rv) {
        if (rv == recyclerView) {
            return;
        }
        detach();
        if (rv == null) {
            return;
        }
        recyclerView = rv;
        touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        rv.addItemDecoration(hook);
        // The helper takes the RecyclerView's single touch listener, replacing any listener set
        // before, and detach clears it; the real helper adds an OnItemTouchListener alongside
        // others.
        rv.setOnTouchListener(hook);
    }

    private void detach() {
        RecyclerView rv = recyclerView;
        if (rv == null) {
            return;
        }
        rv.removeItemDecoration(hook);
        rv.setOnTouchListener(null);
        // A row in mid-swipe goes back; a row already swiped away stays until the adapter
        // removes it.
        if (phase == PHASE_SWIPING && active != null) {
            active.itemView.setTranslationX(0f);
        }
        if (settling != null && settleDx == 0f) {
            settling.itemView.setTranslationX(0f);
        }
        active = null;
        settling = null;
        phase = PHASE_IDLE;
        recyclerView = null;
    }

    private boolean onTouch(MotionEvent e) {
        if (recyclerView == null) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(e);
                return false;
            case MotionEvent.ACTION_MOVE:
                return onMove(e);
            case MotionEvent.ACTION_UP:
                return endGesture(true);
            case MotionEvent.ACTION_CANCEL:
                return endGesture(false);
            default:
                return phase == PHASE_SWIPING;
        }
    }

    private void startGesture(MotionEvent e) {
        if (phase == PHASE_SWIPING) {
            endGesture(false);
        }
        phase = PHASE_IDLE;
        active = null;
        downX = e.getX();
        downY = e.getY();
        dX = 0f;
        RecyclerView.ViewHolder holder = findHolderUnder(downX, downY);
        if (holder == null) {
            return;
        }
        int flags = callback.getMovementFlags(recyclerView, holder);
        // Only the LEFT and RIGHT swipe bits are kept, so UP and DOWN never swipe a row here,
        // unlike the real helper.
        swipeDirections = (flags >> 8) & (LEFT | RIGHT);
        if (swipeDirections != 0) {
            active = holder;
            phase = PHASE_PENDING;
        }
    }

    private boolean onMove(MotionEvent e) {
        float mx = e.getX() - downX;
        float my = e.getY() - downY;
        if (phase == PHASE_PENDING) {
            boolean sideways = Math.abs(mx) > touchSlop && Math.abs(mx) > Math.abs(my);
            if (sideways && (swipeDirections & (mx < 0 ? LEFT : RIGHT)) != 0) {
                phase = PHASE_SWIPING;
                ViewParent parent = recyclerView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            } else if (Math.abs(mx) > touchSlop || Math.abs(my) > touchSlop) {
                // Scrolling, or a swipe in a direction this row does not allow.
                phase = PHASE_IDLE;
                active = null;
            }
        }
        if (phase != PHASE_SWIPING) {
            return false;
        }
        dX = mx;
        if ((swipeDirections & LEFT) == 0) {
            dX = Math.max(dX, 0f);
        }
        if ((swipeDirections & RIGHT) == 0) {
            dX = Math.min(dX, 0f);
        }
        recyclerView.invalidate();
        return true;
    }

    private boolean endGesture(boolean released) {
        RecyclerView.ViewHolder holder = active;
        boolean wasSwiping = phase == PHASE_SWIPING && holder != null;
        phase = PHASE_IDLE;
        active = null;
        if (!wasSwiping) {
            return false;
        }
        int width = holder.itemView.getWidth();
        // dX only ever points in an allowed direction.
        int direction = 0;
        // Only distance counts here, half the row's width; the real helper uses the callback's
        // swipe threshold and also accepts a fast fling.
        if (released && Math.abs(dX) > width / 2f) {
            direction = dX < 0 ? LEFT : RIGHT;
        }
        settling = holder;
        // The row jumps straight to its final offset in one draw; the real helper animates it back
        // or off the screen.
        settleDx = direction == LEFT ? -width : direction == RIGHT ? width : 0f;
        recyclerView.invalidate();
        if (direction != 0) {
            callback.onSwiped(holder, direction);
        }
        return true;
    }

    private void drawRows(Canvas c, RecyclerView parent) {
        if (settling != null) {
            RecyclerView.ViewHolder holder = settling;
            settling = null;
            if (holder.itemView.getParent() == parent) {
                callback.onChildDraw(c, parent, holder, settleDx, 0f, ACTION_STATE_SWIPE, false);
            }
        }
        if (phase == PHASE_SWIPING && active != null && active.itemView.getParent() == parent) {
            callback.onChildDraw(c, parent, active, dX, 0f, ACTION_STATE_SWIPE, true);
        }
    }

    private RecyclerView.ViewHolder findHolderUnder(float x, float y) {
        RecyclerView rv = recyclerView;
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight()) {
                return holderFor(child);
            }
        }
        return null;
    }

    private RecyclerView.ViewHolder holderFor(View child) {
        for (int position = 0; position < recyclerView.getChildCount(); position++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    /** Receives the RecyclerView's touches and draws beneath its rows. */
    private final class Hook extends RecyclerView.ItemDecoration implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return ItemTouchHelper.this.onTouch(event);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            drawRows(c, parent);
        }
    }

    public abstract static class Callback {

        /**
         * Never read: a long-press drag never starts here, whereas the real helper begins a drag
         * on long press when this returns true.
         */
        public boolean isLongPressDragEnabled() {
            return true;
        }

        public abstract int getMovementFlags(RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public void onChildDraw(Canvas c, RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                boolean isCurrentlyActive) {
            // Only the X offset is applied; the real default also applies dY and, on newer
            // platforms, raises the row's elevation while it is active.
            viewHolder.itemView.setTranslationX(dX);
        }

        /** Idle directions (bits 0-7) are all directions, swipe bits 8-15, drag bits 16-23. */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (swipeFlags | dragFlags) << (8 * ACTION_STATE_IDLE)
                    | swipeFlags << (8 * ACTION_STATE_SWIPE)
                    | dragFlags << (8 * ACTION_STATE_DRAG);
        }
    }
}

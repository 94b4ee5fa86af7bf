/*
 * Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout (not the real
 * library): a FrameLayout that starts a refresh when its content is pulled down from the top and
 * released past a threshold, and draws a plain coloured bar at the top while refreshing.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int MIN_PULL_PX = 64;

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float downX;
    private float downY;
    private float pullDistance;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = Math.round(4 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.DKGRAY);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;
            invalidate();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Only the first colour is used, for a flat bar; the library's progress spinner cycles through
     * all the given colours.
     */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds != null && colorResIds.length > 0) {
            indicatorPaint.setColor(getContext().getColor(colorResIds[0]));
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    pulling = isPullStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopPulling();
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch; keep the gesture only if it could become a pull.
                startTracking(ev);
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    pulling = isPullStart(ev);
                }
                if (pulling) {
                    pullDistance = Math.max(0f, ev.getY() - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean refresh = pulling && ev.getY() - downY > pullThreshold() && canPull();
                stopPulling();
                if (refresh) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopPulling();
                return true;
            default:
                return pulling;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float fraction = refreshing ? 1f : pulling ? Math.min(1f, pullDistance / pullThreshold()) : 0f;
        if (fraction > 0f) {
            // The bar grows from the centre while pulling and spans the width while refreshing.
            float width = getWidth() * fraction;
            float left = (getWidth() - width) / 2f;
            canvas.drawRect(left, 0, left + width, indicatorHeight, indicatorPaint);
        }
    }

    private void startTracking(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        pulling = false;
        pullDistance = 0f;
    }

    private void stopPulling() {
        if (pulling || pullDistance > 0f) {
            invalidate();
        }
        pulling = false;
        pullDistance = 0f;
    }

    /** A mostly vertical downward drag past the touch slop, at a moment a pull is allowed. */
    private boolean isPullStart(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        return dy > touchSlop && dy > Math.abs(dx) && canPull();
    }

    private boolean canPull() {
        if (!isEnabled() || refreshing) {
            return false;
        }
        View content = getChildAt(0);
        return content == null || !content.canScrollVertically(-1);
    }

    private float pullThreshold() {
        return Math.max(getHeight() / 6f, MIN_PULL_PX);
    }
}

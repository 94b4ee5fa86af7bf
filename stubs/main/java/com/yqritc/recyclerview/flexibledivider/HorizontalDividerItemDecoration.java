/*
 * Stand-in for the flexible-divider library's HorizontalDividerItemDecoration (not the real
 * library): draws a 1dp horizontal line of one colour along the bottom of each row, the last row
 * included only when showLastDivider() was set.
 */
package com.yqritc.recyclerview.flexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final boolean showLastDivider;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = Math.max(1, Math.round(builder.context.getResources().getDisplayMetrics().density));
        showLastDivider = builder.showLastDivider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        int end = showLastDivider ? count : count - 1;
        for (int i = 0; i < end; i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Drawn inside the row's bottom edge, so the last divider is not clipped away.
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            // This paints over the row's bottom pixels, where the real decoration draws in space
            // it reserves below the row.
            c.drawRect(left, bottom - size, right, bottom, paint);
        }
    }

    public static class Builder {

        private final Context context;
        private int color = Color.LTGRAY;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}

/*
 * Stand-in for the support library's android.support.v7.widget.LinearLayoutManager (not the real
 * library): a marker for a vertical list; the stand-in RecyclerView always lays rows out
 * vertically.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}

package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's vertical list layout; no registry here serves it. The
 * RecyclerView stand-in always lays its rows out vertically.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}

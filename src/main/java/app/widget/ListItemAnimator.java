package app.widget;

import android.support.v7.widget.RecyclerView;

/**
 * The item animator of the other apps list; rows appear and change without extra animation.
 */
public class ListItemAnimator extends RecyclerView.ItemAnimator {
}

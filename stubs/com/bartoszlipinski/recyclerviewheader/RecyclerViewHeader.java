/* Stand-in for the RecyclerViewHeader library (not served): a layout laid over the top of a
   RecyclerView; the list leaves room for it above its first row and moves it with its scroll. */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {
    /** The list it is attached to. */
    public RecyclerView recyclerView;
    /** The list lays out in reverse: the header sits at its bottom. */
    public boolean reversed;
    /** Attached to recyclerView. */
    public boolean attached;

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the header at the list's start edge; it must share a FrameLayout with the list. */
    public void setupAlignment(RecyclerView list) {
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = reversed ? Gravity.BOTTOM : Gravity.TOP;
    }

    /** Makes the list's first row leave the header's height and moves the header with the scroll. */
    public void setupHeader(RecyclerView list) {
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect out, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                if (attached && firstRow(parent.getChildAdapterPosition(view))) {
                    if (reversed) {
                        out.bottom = getMeasuredHeight();
                    } else {
                        out.top = getMeasuredHeight();
                    }
                }
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                int offset = list.computeVerticalScrollOffset();
                setTranslationY(reversed ? offset : -offset);
            }
        });
    }

    boolean firstRow(int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (position < 0) {
            return false;
        }
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return position < ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return position == 0;
    }
}

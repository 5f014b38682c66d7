/*
 * Adds a fixed gap before every list item except the first: to the left in horizontal lists, on
 * top otherwise. The gaps therefore fall only between items.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a list: the size of dimenRes, or sizePx when dimenRes is -1.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;

    public ItemDividerDecoration(Context context, int orientation, int dimenRes, int sizePx) {
        this.orientation = orientation;
        // The pixel size is resolved once, here.
        this.size = dimenRes == -1 ? sizePx : context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The item at adapter position 0 gets no offset.
        if (parent.getChildAdapterPosition(view) == 0) return;
        // Any orientation other than HORIZONTAL is treated as vertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = size;
        } else {
            outRect.top = size;
        }
    }
}

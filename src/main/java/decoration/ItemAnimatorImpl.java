package decoration;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The home lists' item animator: RecyclerView's default one.
 */
public class ItemAnimatorImpl extends DefaultItemAnimator {
}

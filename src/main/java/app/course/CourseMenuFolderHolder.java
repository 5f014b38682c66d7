/*
 * Renders one folder row of a course menu list and reports taps on it. The constructor caches the
 * row height, finds the name and icon views and registers itself as the root view's click handler.
 * bind either shows the folder at that fixed height, with its name, its padding and an expanded or
 * collapsed icon, or collapses the row to zero height. A tap is passed to the MenuItemListener
 * with the folder stored by the last visible bind.
 */
package app.course;

import app.pricing.PriceUtil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.BookInfo;

import com.fudanpress.app.R;
import com.bravano.vvportal.recyclerview.viewholder.CourseFolderHolder;

import menu.CategoryNode;
import menu.ItemContext;

import util.TextUtil;

import util.DensityUtil;

public class CourseMenuFolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView folderName;
    private ImageView folderIcon;
    private CourseFolderHolder.MenuItemListener clickListener;
    private final int paddingLeft, paddingTop, paddingRight;
    private CategoryNode folder;
    private final int folderHeight;
    private View rootView;

    public CourseMenuFolderHolder(View itemView, boolean isFreeMode, CourseFolderHolder.MenuItemListener clickListener, int paddingLeft, int paddingTop, int paddingRight) {
        super(itemView);
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        // Converted from 40dp to pixels once here, so every visible bind restores the same height.
        folderHeight = DensityUtil.dpToPx(40.0F);
        bindViews(itemView);
        setListeners();

        setClickListener(clickListener);
    }

    private void setListeners() {
        rootView.setOnClickListener(this);
    }

    private void bindViews(View v) {
        rootView = v;
        folderName = v.findViewById(R.id.tv_course_menu_folder);
        folderIcon = v.findViewById(R.id.iv_course_menu_folder);
    }

    public void bind(CategoryNode folder, BookInfo course, ItemContext context) {
        if (folder.isShown() && folder.isVisible()) {
            rootView.setVisibility(View.VISIBLE);
            // The height is set on every visible bind because a recycled holder may still have the
            // zero height it got while showing a hidden node.
            rootView.getLayoutParams().height = folderHeight;
            this.folder = folder;
            TextUtil.setText(folderName, folder.name);
            PriceUtil.applyPadding(folder, paddingLeft, paddingTop, paddingRight, rootView);
            if (folder.expanded) {
                folderIcon.setImageResource(R.mipmap.icon_live_menu_expand);
            } else {
                folderIcon.setImageResource(R.mipmap.icon_live_menu_soft);
            }
        } else {
            // A node that is not both shown and visible keeps its slot in the list but takes no
            // space; the stored folder and the texts stay as they were.
            rootView.getLayoutParams().height = 0;
        }
    }

    public void setClickListener(CourseFolderHolder.MenuItemListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Only a view with this id passes the tap on, and rootView is the item view itself, so the
        // row's layout must carry this id.
        if (v.getId() == R.id.root_course_menu_folder) {
            if (clickListener != null) {
                clickListener.onFolderClick(folder);
            }
        }
    }
}

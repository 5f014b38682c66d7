/*
 * Turns a course's menu tree into a flat list of CategoryNode rows and shows them as folder and
 * lesson rows. The flat list is always built on a background AsyncTask and applied on the main
 * thread. A first load, run by the constructor or setData, replaces nodes and redraws every row. A
 * folder click flips that folder's expanded flag, rebuilds the list and applies only the
 * differences through DiffUtil. For courses of type 21, the first load drops live lessons from the
 * shared ItemContext and uses the live layouts. The selection methods change the selected flag on
 * ItemContext.lessons and then redraw every row.
 */
package app.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.recyclerview.viewholder.CourseFolderHolder;
import com.bravano.vvportal.recyclerview.viewholder.CourseLessonHolder;

import app.course.CourseMenuFolderHolder;
import app.course.CourseMenuLessonHolder;
import app.pricing.ItemTypes;
import model.BookInfo;
import menu.CategoryNode;
import menu.ItemContext;
import lesson.Lesson;
import app.util.MenuUtils;
import listener.ClickListener;

import java.util.ArrayList;

// 菜单目录的adpater
public class CourseMenuAdapter extends RecyclerView.Adapter implements CourseFolderHolder.MenuItemListener {

    private BookInfo course;
    private ItemContext menuTree;

    private final boolean enableSelect;
    private final boolean enableAction;
    private ClickListener clickListener;
    private final LayoutInflater inflater;

    /**
     * Pixel sizes read once from dimensions and passed to every holder, which gets all three
     * margin levels.
     */
    private final int marginLevel0;
    private final int marginLevel1;
    private final int marginLevel2;

    private MenuRefreshListener refreshListener;

    public interface MenuRefreshListener {
        void onRefresh();
    }

    /**
     * The flat rows being shown; getItemViewType, onBindViewHolder and the diff all index into
     * this list, so it must be changed only on the main thread, as onPostExecute does.
     */
    public ArrayList<CategoryNode> nodes;

    public CourseMenuAdapter(Context context, BookInfo course, ItemContext itemContext,
                             boolean enableSelect, boolean enableAction, ClickListener clickListener, MenuRefreshListener refreshListener) {
        this.inflater = LayoutInflater.from(context);
        nodes = new ArrayList<>();
        this.enableSelect = enableSelect;
        this.enableAction = enableAction;
        this.clickListener = clickListener;
        this.refreshListener = refreshListener;
        this.course = course;
        this.menuTree = itemContext;
        // Starts the first load right away, so the list stays empty until the task finishes and
        // calls notifyDataSetChanged.
        new LoadMenuTask().execute();

        marginLevel0 = BaseApplication.instance.getResources().getDimensionPixelSize(R.dimen.course_menu_margin_level_0);
        marginLevel1 = BaseApplication.instance.getResources().getDimensionPixelSize(R.dimen.course_menu_margin_level_1);
        marginLevel2 = BaseApplication.instance.getResources().getDimensionPixelSize(R.dimen.course_menu_margin_level_2);

    }
    // 加载目录树
    private class LoadMenuTask extends AsyncTask<Void, Void, Object[]> {
        /**
         * True for a full load that replaces all rows; false for a folder toggle whose result is
         * applied as a diff.
         */
        private boolean initial;
        private final CategoryNode node;
        private final boolean expand;
        /**
         * Index of the toggled node in the rebuilt list, found in the background and used after
         * the diff to rebind that row; it stays -1 when no equal node is found.
         */
        private int position = -1;

        LoadMenuTask() {
            this.node = null;
            this.expand = false;
            this.initial = true;
        }

        LoadMenuTask(CategoryNode node, boolean expand) {
            this.node = node;
            this.expand = expand;
            this.initial = false;
        }

        @Override
        protected Object[] doInBackground(Void... params) {
            if (!initial) {
                // 后续刷新
                Object[] objects = buildMenuData();
                // The search uses equals, so the first node in the new list equal to the toggled
                // one gives the position to refresh.
                if (node != null) {
                    ArrayList<CategoryNode> categoryNodes = (ArrayList<CategoryNode>) objects[0];
                    for (int i = 0; i < categoryNodes.size(); i++) {
                        if (categoryNodes.get(i).equals(node)) {
                            position = i;
                            break;
                        }
                    }
                }
                return objects;
            } else {
                // 首次构建菜单



                // 直播课：移除 isLive() 为真的课时后重新排序
                if (ItemTypes.isType21(course.itemType)) {
                    if (menuTree.menuNodes != null) {
                        for (int i = 0; i < menuTree.menuNodes.size(); i++) {
                            if (menuTree.menuNodes.get(i).lesson != null && menuTree.menuNodes.get(i).lesson.isLive()) {
                                // After a removal the next node moves into index i, so i-- makes
                                // the loop check that index again; with [live A, live B, C], A
                                // goes at i=0, i becomes -1 and then 0, and B is checked next.
                                // This changes menuTree.menuNodes itself, not a copy.
                                menuTree.menuNodes.remove(i);
                                i--;
                            }
                        }
                        MenuUtils.sortNodes(menuTree.menuNodes);
                    }

                }

                // For type 21, the tree is filtered and sorted before this call, so the flat list
                // is built from the trimmed order.
                ArrayList<CategoryNode> list = MenuUtils.buildMenuList(menuTree.menuNodes);

                // Debug output only: it logs each row's expanded flag and name.
                for (int i = 0; i < list.size(); i++) {
                    CategoryNode categoryNode = list.get(i);
                    Log.e("展开状态", "doInBackground: "+ categoryNode.expanded + " : " + categoryNode.name);
                }

                Object[] objects = new Object[]{list};
                return objects;
            }
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // 更新完成
            if (!initial) {
                applyResult(objects);
                // 给出局部更新通知
                if (position != -1) {
                    // The diff reports a change only where equals fails, so the toggled folder row
                    // is rebound here to show its new state.
                    notifyItemChanged(position);
                }
                // Set only when the last row was expanded, so the listener runs after the new
                // child rows have been applied.
                if (expand) {
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                }
            } else {
                // A full load drops the old rows and redraws everything, with no diff.
                nodes.clear();
                ArrayList<CategoryNode> list = (ArrayList<CategoryNode>) objects[0];
                if (list != null) {
                    nodes.addAll(list);
                }
                notifyDataSetChanged();
            }
        }
    }

    // 构建扁平化列表
    private Object[] buildMenuData() {
        // 构建新列表
        ArrayList<CategoryNode> newList = MenuUtils.buildMenuList(menuTree.menuNodes);

        // Wrapped in an Object[] to match the task's result type; index 0 always holds the flat
        // list.
        return new Object[]{newList};
    }

    // 循环和增量更新列表
    private void applyResult(Object[] objects) {
        // 新的扁平化列表
        ArrayList<CategoryNode> list = (ArrayList<CategoryNode>) objects[0];
        // 计算差异
        MenuDiffCallback diffCallback = new MenuDiffCallback(nodes, list);
        // 差异计算结果
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        // The callback holds a reference to nodes itself, so the diff must be calculated before
        // nodes is cleared; clearing first would make the old list look empty and every row look
        // new.
        diffResult.dispatchUpdatesTo(CourseMenuAdapter.this);
        nodes.clear();
        nodes.addAll(list);
    }

    @Override
    public void onFolderClick(CategoryNode node) {
        toggleNode(node);
    }

    // 展开折叠
    private void toggleNode(CategoryNode node) {
        // A null node is ignored.
        if (node == null) return;
        // Toggles only nodes that have children; for any other node the click does nothing.
        if (node.hasChildren()) {
            // Reads the rows as they are shown now, before the rebuild; a clicked node means this
            // list holds at least one row.
            ArrayList<CategoryNode> list = this.nodes;
            // 只有当此节点是最后一个节点，且当前节点为被展开状态时才需要执行展开完成后滚动的上移操作
            boolean expand = !node.expanded && list.get(list.size() - 1).equals(node);
            // 更新节点展开状态
            node.setExpanded(!node.expanded);
            // The flag is flipped before the task starts, so the background rebuild reads the new
            // expanded state.
            new LoadMenuTask(node, expand).execute();
        }
    }

    @Override
    public int getItemCount() {
        // Reports no rows until an ItemContext is present, even if nodes is not empty.
        if (menuTree != null)
            return nodes.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        CategoryNode item = nodes.get(position);
        // The nodeType value decides the holder in onCreateViewHolder, where 1 means a folder and
        // any other value means a lesson.
        return item.nodeType;
    }

    /**
     * Swaps in a new course and tree and runs a full load, which replaces all rows instead of
     * diffing them.
     */
    public void setData(BookInfo course, ItemContext itemContext) {
        this.menuTree = itemContext;
        this.course = course;
        new LoadMenuTask().execute();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryNode node = nodes.get(position);
        // Only the lesson holders receive isLast, so they can style the final row differently.
        boolean isLast = position == getItemCount() - 1;
        if (holder instanceof CourseFolderHolder) {
            ((CourseFolderHolder) holder).bind(node, course, menuTree);
        } else if (holder instanceof CourseLessonHolder) {
            ((CourseLessonHolder) holder).bind(node, course, menuTree, isLast);
        }
        // 直播课样式
        else if (holder instanceof CourseMenuFolderHolder) {
            ((CourseMenuFolderHolder) holder).bind(node, course, menuTree);
        } else if (holder instanceof CourseMenuLessonHolder) {
            ((CourseMenuLessonHolder) holder).bind(node, course, menuTree, isLast);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both branches also check the course's type, so course must be set before any row is
        // created; type 21 uses the live folder and lesson layouts.
        if (viewType == 1) {
            // 文件夹
            if (ItemTypes.isType21(course.itemType)) {
                View view = inflater.inflate(R.layout.holder_live_menu_folder, parent, false);
                holder = new CourseMenuFolderHolder(view, enableSelect, this, marginLevel0, marginLevel1, marginLevel2);
            } else {
                View view = inflater.inflate(R.layout.holder_course_menu_folder, parent, false);
                holder = new CourseFolderHolder(view, enableSelect, this, marginLevel0, marginLevel1, marginLevel2);
            }
        } else {
            // 子课程
            if (ItemTypes.isType21(course.itemType)) {
                View view = inflater.inflate(R.layout.holder_live_menu_lesson, parent, false);
                holder = new CourseMenuLessonHolder(view, enableSelect, enableAction, clickListener, marginLevel0, marginLevel1, marginLevel2);
            } else {
                View view = inflater.inflate(R.layout.holder_course_menu_lesson, parent, false);
                holder = new CourseLessonHolder(view, enableSelect, enableAction, clickListener, marginLevel0, marginLevel1, marginLevel2);
            }
        }
        return holder;
    }

    /**
     * A debug helper that logs parentId, name and nodeType for each node; any exception, including
     * one from a null list, is caught and logged.
     */
    public void logNodes(ArrayList<CategoryNode> nodes) {
        try {
            int size = nodes.size();
            Log.e("排序"," <size> "+size);
            for (int i = 0; i < size; i++) {
                int pid = nodes.get(i).parentId;
                Log.e("排序"," =================== ");
                Log.v("排序"," <parentId> "+pid);
                Log.v("排序"," <menuNodeName> "+nodes.get(i).name);
                Log.v("排序"," <nodeType> "+nodes.get(i).nodeType);
                Log.e("排序"," =================== ");

            }
        } catch (Exception e) {
            Log.e("排序"," 异常"+e.toString());

        }
    }

    /**
     * Compares the old and new flat lists for applyResult, treating a null list as having size 0.
     */
    private class MenuDiffCallback extends DiffUtil.Callback {

        private final ArrayList<CategoryNode> oldList;
        private final ArrayList<CategoryNode> newList;

        public MenuDiffCallback(ArrayList<CategoryNode> oldList, ArrayList<CategoryNode> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        /**
         * Identity and content both come down to equals, so rows are matched and judged unchanged
         * by the same test.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            CategoryNode newNode = newList.get(newItemPosition);
            CategoryNode oldNode = oldList.get(oldItemPosition);
            return newNode.equals(oldNode);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            CategoryNode newNode = newList.get(newItemPosition);
            CategoryNode oldNode = oldList.get(oldItemPosition);
            return newNode.equals(oldNode);
        }
    }

    /**
     * Stops at the first selected lesson it finds, so it clears a single selection; selectLesson
     * and selectPosition set at most one lesson when lesson ids differ.
     */
    public void clearSelection() {
        for (Lesson lesson : menuTree.lessons) {
            if (lesson.isSelected()) {
                lesson.selected = 0;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void selectLesson(Lesson lesson) {
        for (Lesson l : menuTree.lessons) {
            // Every lesson whose id matches is set to 1 and all others to 0.
            l.selected = l.id == lesson.id ? 1 : 0;
        }
        notifyDataSetChanged();
    }

    /**
     * pos is an index into menuTree.lessons, not into the shown rows; with 5 lessons, pos 5 or -1
     * returns without any change.
     */
    public void selectPosition(int pos) {
        if (pos < 0 || pos >= menuTree.lessons.size()) {
            return;
        }
        for (Lesson l : menuTree.lessons) {
            if (l.isSelected()) {
                l.selected = 0;
                break;
            }
        }
        menuTree.lessons.get(pos).selected = 1;
        notifyDataSetChanged();
    }
}

/*
 * Renders a course table of contents as a two-type list. Type 1 rows are folders and type 2 rows
 * are lessons, each with its own layout. For each row, convert first recomputes the node's
 * lockState from the course's fee type and price info, then derives trialOpen and unlocked on the
 * node, and only then binds the view, so the binders read flags set in the same pass. Hidden rows
 * stay in the data and are collapsed by setting the item height to 0. The lesson matching the
 * current selection is coloured, and its adapter position is stored so refreshSelection can redraw
 * just that row.
 */
package com.bravano.vvportal.course.ui;

import util.TextUtil;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import model.BookInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;

import course.CourseSelection;
import lesson.LessonProgress;
import progress.ProgressText;

import java.util.ArrayList;

import menu.CategoryNode;

import common.DeviceUtils;

import util.DensityUtil;

import app.pricing.PriceUtil;

/**
 * 木克用 课程目录Adapter
 */
public class CourseMenuUnitAdapterMuke extends BaseMultiItemQuickAdapter<CategoryNode, BaseViewHolder> {

    /**
     * Course whose fee type, price info and trialLessonCount drive the lock and trial state of
     * every row.
     */
    private final BookInfo courseInfo;
    /**
     * May be null, and then no lesson is drawn as selected; its lessonId is overwritten from the
     * app-wide currentLessonId whenever that is not -1.
     */
    private CourseSelection currentSelection;
    /**
     * Adapter position of the last row bound as selected; it is 0 until a lesson row matches the
     * selection.
     */
    private int selectedPosition;

    // 颜色定义
    private final int colorTitle    = Color.parseColor("#333333");
    private final int colorSubtitle = Color.parseColor("#555555");
    private final int colorNormal   = Color.parseColor("#666666");
    /**
     * Title colour for the lesson whose id equals currentSelection.lessonId.
     */
    private final int colorSelected = Color.parseColor("#2951a3");
    /**
     * Used only for the name of the highlighted folder.
     */
    private final int colorBlack    = Color.parseColor("#000000");

    // 是否隐藏箭头
    private boolean arrowHidden = false;

    /**
     * The data list goes to the base adapter. Item type 1 maps to the folder layout and 2 to the
     * lesson layout, so each node's item type should be one of these two.
     */
    public CourseMenuUnitAdapterMuke(ArrayList<CategoryNode> data, BookInfo info, CourseSelection currentSelection) {
        super(data);
        courseInfo = info;
        this.currentSelection = currentSelection;
        // 1：目录，2：课件
        addItemType(1, R.layout.holder_course_menu_unit_muke_folder);
        addItemType(2, R.layout.holder_course_menu_unit_muke_lesson);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryNode categoryNode) {
        int itemViewType = helper.getItemViewType();
        // Every node gets the same lock state because it is computed only from courseInfo;
        // whatever the node held before is overwritten on each bind.
        categoryNode.lockState = PriceUtil.getLessonLockState(courseInfo, courseInfo.feeType, courseInfo.getPriceInfo());
        // Any type other than 1 takes the lesson branch, and updateLessonState reads lesson.index,
        // so these rows must carry a lesson.
        if (itemViewType == 1) {
            updateFolderState(categoryNode);
            bindFolderView(helper, categoryNode);
        } else {
            updateLessonState(categoryNode);
            bindLessonView(helper, categoryNode);
        }
    }

    /**
     * 绑定文件夹 view
     */
    private void bindFolderView(BaseViewHolder helper, CategoryNode categoryNode) {
        // A folder is drawn only when both isShown and isVisible are true; otherwise its height
        // becomes 0, so it takes no space but keeps its adapter position.
        if (!categoryNode.isShown() || !categoryNode.isVisible()) {
            //隐藏条目
            helper.itemView.getLayoutParams().height = 0;
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        //展示条目
        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView nameText = helper.getView(R.id.tv_course_menu_muke_folder);
        ImageView arrow = helper.getView(R.id.iv_course_menu_muke_folder);
        Space bot = helper.getView(R.id.space_course_menu_muke_folder_bot);
        Space top = helper.getView(R.id.space_course_menu_muke_folder_top);
        View bg = helper.getView(R.id.bg_course_menu_muke_folder);

        TextUtil.setText(nameText, categoryNode.name);
        // With highlighting on, the folder whose id equals highlightCategoryId is drawn black,
        // 17sp and bold; every other folder uses the level styling.
        if (BaseApplication.instance.highlightEnabled) {
            if (BaseApplication.instance.highlightCategoryId == categoryNode.id) {
                // 当前高亮的目录
                nameText.setTextColor(colorBlack);
                nameText.setTextSize(17);
                nameText.setTypeface(nameText.getTypeface(), Typeface.BOLD);
            } else {
                // Level 0 uses 17sp title colour, level 1 uses 15sp subtitle colour, and deeper
                // levels use 15sp grey.
                switch (categoryNode.level) {
                    case 0:
                        nameText.setTextColor(colorTitle);
                        nameText.setTextSize(17);
                        break;
                    case 1:
                        nameText.setTextColor(colorSubtitle);
                        nameText.setTextSize(15);
                        break;
                    default:
                        nameText.setTextColor(colorNormal);
                        nameText.setTextSize(15);
                        break;
                }
            }
        } else {
            switch (categoryNode.level) {
                case 0:
                    nameText.setTextColor(colorTitle);
                    nameText.setTextSize(17);
                    break;
                case 1:
                    nameText.setTextColor(colorSubtitle);
                    nameText.setTextSize(15);
                    break;
                default:
                    nameText.setTextColor(colorNormal);
                    nameText.setTextSize(15);
                    break;
            }
        }
        // Header folders have no background and use spacers above and below; only level-0 headers
        // show an arrow, pointing up when expanded and down otherwise.
        if (categoryNode.isHeader()) {
            // 无背景样式
            bot.setVisibility(View.VISIBLE);
            top.setVisibility(View.VISIBLE);
            bg.setVisibility(View.GONE);
            if (categoryNode.level == 0) {
                arrow.setVisibility(View.VISIBLE);
                arrow.setImageResource(categoryNode.expanded ? R.mipmap.ic_course_menu_muke_arrow_up : R.mipmap.ic_course_menu_muke_arrow_down);
            } else {
                arrow.setVisibility(View.GONE);
            }

            // Level-0 headers get DeviceUtils.largeSpace above and below; deeper headers get
            // smallSpace. Text padding is cleared because recycled holders may carry the
            // non-header padding.
            int size = categoryNode.level == 0 ? DeviceUtils.largeSpace : DeviceUtils.smallSpace;
            bot.getLayoutParams().height = size;
            top.getLayoutParams().height = size;
            nameText.setPadding(0, 0, 0, 0);
        } else {
            // 带背景样式
            arrow.setVisibility(View.GONE);
            // Non-header folders show the background and pad the text by smallSpace on all sides.
            // They drop the bottom spacer and keep a smallSpace top spacer only at level 0.
            bg.setVisibility(View.VISIBLE);
            int padding = DeviceUtils.smallSpace;
            nameText.setPadding(padding, padding, padding, padding);
            int level = categoryNode.level;
            bot.setVisibility(View.GONE);
            if (level == 0) {
                top.setVisibility(View.VISIBLE);
                top.getLayoutParams().height = padding;
            } else {
                top.setVisibility(View.GONE);
            }
        }
        // 外部指定隐藏箭头
        if (arrowHidden) {
            // Applied last, so arrowHidden removes the arrow even from a level-0 header.
            arrow.setVisibility(View.GONE);
        }
    }

    /**
     * 更新文件夹状态
     */
    private void updateFolderState(CategoryNode categoryNode) {
        // Lock states 1 and 2 give trial access unless the folder is trialClosed; any other state
        // gives none. A folder is unlocked when its state is 0 or its trial is open. Example:
        // state 2 with trialClosed false gives trialOpen true and unlocked true; state 3 gives
        // both false.
        int state = categoryNode.lockState;
        if (state != 2 && state != 1) {
            categoryNode.trialOpen = false;
        } else {
            categoryNode.trialOpen = !categoryNode.trialClosed;
        }
        if (state != 0 && !categoryNode.trialOpen) {
            categoryNode.unlocked = false;
        } else {
            categoryNode.unlocked = true;
        }
    }

    /**
     * 绑定课件标题
     */
    private void bindLessonTitle(CategoryNode categoryNode, int pos, TextView nameText, TextView progressText) {
        // Falls back to the node's own name when the lesson title is empty.
        TextUtil.setText(nameText, categoryNode.lesson.isTitleEmpty() ? categoryNode.name : categoryNode.lesson.name);
        // Syncs the selection with the app-wide current lesson before comparing, so the highlight
        // follows that lesson; -1 leaves the selection as it was.
        if (null != currentSelection && BaseApplication.instance.currentLessonId != -1) {
            currentSelection.lessonId = BaseApplication.instance.currentLessonId;
        }
        // A matching lesson gets the selected colour and records its position for
        // refreshSelection. Other lessons are coloured by study progress, with missing progress
        // treated as 0.
        if (null != currentSelection && categoryNode.lesson.id == currentSelection.lessonId) {
            nameText.setTextColor(colorSelected);
            selectedPosition = pos;
        } else {
            LessonProgress progress = categoryNode.lesson.studyProgress;
            ProgressText.setTitleColor(nameText, progress != null ? progress.getValue() : 0);
        }
    }

    /**
     * 根据课件类型设置图标
     */
    private void setLessonIcon(CategoryNode categoryNode, ImageView img) {
        // Maps lesson type codes to icons. Types 16, 17 and 9999 share the exam icon, and unknown
        // types fall back to the PDF icon, as type 4 does.
        int iconRes;
        switch (categoryNode.lesson.type) {
            case 2:
                iconRes = R.mipmap.icon_classhour_music;
                break;
            case 3:
                iconRes = R.mipmap.icon_classhour_video_one;
                break;
            case 4:
                iconRes = R.mipmap.icon_classhour_file_pdf;
                break;
            case 5:
                iconRes = R.mipmap.icon_menu_extra;
                break;
            case 12:
                iconRes = R.mipmap.icon_menu_muke_news;
                break;
            case 21:
                iconRes = R.mipmap.icon_classhour_file_txt;
                break;
            case 24:
                iconRes = R.mipmap.icon_menu_epub;
                break;
            case 16:
            case 17:
            case 9999:
                iconRes = R.mipmap.icon_muke_exam;
                break;
            default:
                iconRes = R.mipmap.icon_classhour_file_pdf;
                break;
        }
        img.setImageResource(iconRes);
    }

    /**
     * 绑定课件 view
     */
    private void bindLessonView(BaseViewHolder helper, CategoryNode categoryNode) {
        // The cast assumes the item's layout params are MarginLayoutParams, which setMargins below
        // needs.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        // A lesson row shows when the node is visible and either has no lesson or its lesson is
        // shown. A node without a lesson keeps its height but binds no content.
        if ((null == categoryNode.lesson || categoryNode.lesson.isShown()) && categoryNode.isVisible()) {
            // 显示课件条目
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (categoryNode.parent instanceof CategoryNode) {
                CategoryNode parent = (CategoryNode) categoryNode.parent;
                // When the parent is a section whose own row is hidden, its first child gets a
                // 10dp top margin to keep a gap where the header would be. Other rows clear the
                // margin, which matters because holders are recycled; margins are touched only
                // when the parent is a CategoryNode.
                if (parent.isSection() && (!parent.isShown() || !parent.isVisible()) && CategoryNode.isFirstChild(parent, categoryNode)) {
                    params.setMargins(0, DensityUtil.dpToPx(10.0F), 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
            }
            if (null != categoryNode.lesson) {
                // Captured here so bindLessonTitle can store it as selectedPosition.
                int pos = helper.getAdapterPosition();
                TextView nameText = helper.getView(R.id.tv_course_menu_muke_lesson_name);
                View root = helper.getView(R.id.root_course_menu_muke_lesson);
                TextView progressText = helper.getView(R.id.tv_course_menu_muke_lesson_progress);
                ImageView lock = helper.getView(R.id.ic_course_menu_muke_lesson_lock);
                ImageView icon = helper.getView(R.id.ic_course_menu_muke_lesson_label);
                // 锁状态
                if (categoryNode.unlocked) {
                    lock.setVisibility(View.GONE);
                } else {
                    lock.setVisibility(View.VISIBLE);
                }
                setLessonIcon(categoryNode, icon);
                bindLessonProgress(categoryNode, progressText);
                bindLessonTitle(categoryNode, pos, nameText, progressText);
                // Only a top-level lesson that isFirst gets smallSpace top padding; every lesson
                // gets largeSpace on the left and right.
                if (categoryNode.level == 0 && categoryNode.lesson.isFirst()) {
                    root.setPadding(DeviceUtils.largeSpace, DeviceUtils.smallSpace, DeviceUtils.largeSpace, 0);
                } else {
                    root.setPadding(DeviceUtils.largeSpace, 0, DeviceUtils.largeSpace, 0);
                }
            }
        } else {
            // 隐藏课件条目
            params.height = 0;
            params.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Trial access for a lesson needs lock state 1 or 2 and a lesson index no greater than
     * courseInfo.trialLessonCount; unlocked follows the same rule as for folders. Example: state 1
     * with trialLessonCount 3 and index 4 gives trialOpen false and unlocked false, while index 3
     * gives both true.
     */
    private void updateLessonState(CategoryNode categoryNode) {
        int state = categoryNode.lockState;
        if (state != 2 && state != 1 || categoryNode.lesson.index > courseInfo.trialLessonCount) {
            categoryNode.trialOpen = false;
        } else {
            categoryNode.trialOpen = true;
        }
        if (state != 0 && !categoryNode.trialOpen) {
            categoryNode.unlocked = false;
        } else {
            categoryNode.unlocked = true;
        }
    }

    /**
     * 绑定课件进度
     */
    private void bindLessonProgress(CategoryNode categoryNode, TextView progressText) {
        // Missing study progress is displayed as 0.
        LessonProgress progress = categoryNode.lesson.studyProgress;
        ProgressText.setProgressText(progressText, progress != null ? progress.getValue() : 0);
    }

    /**
     * Rebinds only the row stored in selectedPosition, which re-evaluates its colour against the
     * current selection.
     */
    public void refreshSelection() {
        notifyItemChanged(selectedPosition);
    }

    /**
     * Does not redraw anything; rows pick up the new selection on their next bind.
     */
    public void setCurrentSelection(CourseSelection currentSelection) {
        this.currentSelection = currentSelection;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return super.onCreateViewHolder(viewGroup, i);
    }

    /**
     * Takes effect the next time each folder row is bound.
     */
    public void setArrowHidden(Boolean arrowHidden) {
        this.arrowHidden = arrowHidden;
    }
}

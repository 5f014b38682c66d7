/*
 * Renders one lesson row of a course menu list and turns taps on the row or on its action icon
 * into ClickListener calls. bind collapses hidden rows to zero height; for visible ones it sets
 * margins and padding, fills in the name and duration, and then calls updateState. updateState
 * picks one display method from the course's access type and the lesson's download state. Each
 * display method sets the state field and the action icon and text, and ends in applyTextColors.
 * onClick later reads the fields that bind fills (currentLesson, courseItem, accessType, state,
 * purchased), so a click acts on the lesson of the most recent bind.
 */
package app.course;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.pricing.ItemTypes;
import app.pricing.PriceUtil;
import app.session.ViewHelper;

import model.BookInfo;

import bus.EventBusHelper;

import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;

import common.CategoryItem;

import event.LessonClickEvent;

import listener.ClickListener;

import menu.CategoryNode;
import menu.ItemContext;
import lesson.Lesson;

import util.TextUtil;

import util.DensityUtil;
import resource.ResourceUtil;

public class CourseMenuLessonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View rootView, actionLayout;
    private ImageView typeIcon, actionIcon;
    private TextView nameText, durationText, actionText;
    // state decides what onClick does: 5 buy, 6 authority, 2 pause, 3 download
    private int state, accessType;
    /**
     * When true, any tap that does not go to the buy or authority handler goes to onFreeModeClick
     * instead.
     */
    final private boolean isFreeMode;
    final private ClickListener listener;
    /**
     * Set by updateBuyState and passed to onBuyClick; it is true only while the part-buy icon is
     * shown.
     */
    private boolean purchased;
    private Lesson currentLesson;
    private BookInfo courseItem;
    final private int paddingLeft, paddingTop, paddingRight;

    /**
     * These hold colour resource ids, not colour values; setTextColorRes resolves them when the
     * colour is applied.
     */
    final private int titleColor = R.color.text_news_title;
    final private int priceColor = R.color.text_ori_price;

    public CourseMenuLessonHolder(View itemView, boolean isFreeMode, boolean isMock, ClickListener listener, int paddingLeft, int paddingTop, int paddingRight) {
        super(itemView);
        this.isFreeMode = isFreeMode;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;

        this.listener = listener;
        // A tap on the item view reports the bound lesson through notifyItemClicked; the adapter
        // position is only logged.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(getAdapterPosition());
            }
        });

        bindViews(itemView);
        setListeners();
    }

    /**
     * Does nothing until a lesson has been bound. After that it tells the listener and also posts
     * a LessonClickEvent with the bound lesson and course through EventBusHelper.getDefault(), so
     * subscribers elsewhere also learn of the tap.
     */
    private void notifyItemClicked(int adapterPosition) {
        Log.d("模拟点击", "Clicked position: " + adapterPosition);
        if (listener != null) {
            Log.d("模拟点击", "listener != null ");

            if (currentLesson != null) {
                Log.d("模拟点击", "lesson != null >> " + currentLesson.name);
                listener.onLessonClick(currentLesson);
                EventBusHelper.getDefault().post(new LessonClickEvent(currentLesson, courseItem));
            }
        }
    }

    /**
     * The root view and the action icon both go to onClick, which tells them apart by view id.
     */
    private void setListeners() {
        rootView.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
    }

    private void bindViews(View v) {
        rootView = v.findViewById(R.id.root_course_menu_lesson);
        typeIcon = v.findViewById(R.id.ic_course_menu_lesson_type);
        nameText = v.findViewById(R.id.tv_course_menu_lesson_name);
        durationText = v.findViewById(R.id.tv_course_menu_lesson_duration);
        actionLayout = v.findViewById(R.id.bl_course_menu_lesson);
        actionIcon = v.findViewById(R.id.ic_course_menu_lesson_action);
        actionText = v.findViewById(R.id.tv_course_menu_lesson_action);
    }

    public void bind(CategoryNode lesson, BookInfo course, ItemContext context, boolean hideAction) {
        final ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) rootView.getLayoutParams());
        if (lesson.isVisible()) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            CategoryItem parent = lesson.parent;
            if (parent instanceof CategoryNode) {
                CategoryNode parentNode = (CategoryNode) lesson.parent;
                // The first lesson under a section whose own row is hidden gets a 10dp top gap.
                // Every other lesson resets its top margin to zero, which matters because holders
                // are recycled and may still carry the gap from an earlier row.
                if (parentNode.isSection() && (!parentNode.isShown() || !parentNode.isVisible()) && CategoryNode.isFirstChild(parentNode, lesson)) {
                    int margin = DensityUtil.dpToPx(10.0F);
                    layoutParams.setMargins(0, margin, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            }

            // The course is stored before the name and duration are filled in, so updateBuyState
            // and the click handlers see this course.
            this.courseItem = course;
            if (hideAction) {
                actionLayout.setVisibility(View.GONE);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
            }
            Lesson l = lesson.lesson;
            // currentLesson is set before updateState because every display method and the click
            // handlers read it.
            currentLesson = l;
            PriceUtil.applyPadding(lesson, paddingLeft, paddingTop, paddingRight, rootView);
            // If filling in the name or duration throws, for example when the node has no lesson,
            // bind returns without calling updateState and the action views keep what the previous
            // bind set.
            try {
                TextUtil.setText(nameText, l.name);
                ViewHelper.setDuration(durationText, l.duration, true);
            } catch (Exception e) {
                return;
            }
            updateState(course, context);
        } else {
            // A node that is not visible stays in the adapter but takes no space.
            layoutParams.height = 0;
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    private void updateState(BookInfo course, ItemContext itemContext) {

        // accessType is kept in a field because updateBuyState reads it to choose between the buy
        // state and the authority state.
        accessType = PriceUtil.getAccessType(course, course.chargeInfo, course.getChargeType());
        // lessons listed for trial are treated as free
        if ((course.isTrial() || course.isPartTrial()) && course.trialLessonIds.contains(String.valueOf(currentLesson.id))) {
            // Access type 0 skips the lock check below, so a lesson listed for trial is never
            // shown as locked.
            accessType = 0;
        }
        boolean coursePending;

        // Only access types 1 and 2 can lock a lesson. A lesson is locked when its position passes
        // the course's free count: with freeCount 3, a lesson at index 3 stays open and one at
        // index 4 gets the buy or authority display. Series courses compare seriesIndex; all other
        // courses compare index.
        if (accessType == 2 || accessType == 1) {
            if (ItemTypes.isSeries(course)) {
                coursePending = (currentLesson.seriesIndex > course.freeCount);
            }
            else {
                coursePending = (currentLesson.index > course.freeCount);
            }

        } else {
            coursePending = false;
        }
        if (coursePending) {
            updateBuyState();
            return;
        }

        // Stream-only lessons skip the download-state displays and go straight to
        // showDownloadable, which hides the action for them. Download states other than 1 to 5
        // also fall through to showDownloadable.
        if (!currentLesson.isStreamOnly()) {
            Resources res = BaseApplication.instance.getResources();
            switch (currentLesson.downloadState) {
                case 1:
                    showPlayingState(res);
                    return;
                case 4:
                    showPendingState(res);
                    return;
                case 2:
                    showDownloadStatus(res);
                    return;
                case 3:
                    showPricing();
                    return;
                case 5:
                    showDownloadingState(res);
                    return;
            }
        }

        showDownloadable();
    }

    private void showDownloadingState(Resources res) {
        if (currentLesson.isDownloaded()) {
            state = 1;
            actionIcon.setVisibility(View.INVISIBLE);
            actionText.setVisibility(View.INVISIBLE);
        } else {
            // downloadMode 0 hides the action, and 1 shows the download action with its status
            // text. Any other mode matches neither case, so state and visibility keep their
            // earlier values.
            switch (BaseApplication.instance.appConfig.downloadMode) {
                case 0:
                    state = 1;
                    actionIcon.setVisibility(View.INVISIBLE);
                    actionText.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    state = 3;
                    actionIcon.setVisibility(View.VISIBLE);
                    actionText.setVisibility(View.VISIBLE);
                    TextUtil.setText(actionText, res.getString(R.string.sts_18007));
                    break;
            }
        }
        actionIcon.setImageResource(R.mipmap.btn_multimedia_list_download);
        applyTextColors(titleColor);
    }

    private void showPendingState(Resources res) {
        if (currentLesson.isDownloaded()) {
            state = 1;
            actionIcon.setVisibility(View.INVISIBLE);
            actionText.setVisibility(View.INVISIBLE);
        } else {
            switch (BaseApplication.instance.appConfig.downloadMode) {
                case 0:
                    state = 1;
                    actionIcon.setVisibility(View.INVISIBLE);
                    actionText.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // This display sets state 2, so a tap on its icon calls onPauseClick rather
                    // than onDownloadClick.
                    state = 2;
                    actionIcon.setVisibility(View.VISIBLE);
                    actionText.setVisibility(View.VISIBLE);
                    TextUtil.setText(actionText, res.getString(R.string.sts_18001));
                    break;
            }
        }
        actionIcon.setImageResource(R.mipmap.btn_multimedia_list_download);
        applyTextColors(titleColor);
    }

    private void showDownloadStatus(Resources res) {
        if (currentLesson.isDownloaded()) {
            state = 1;
            actionIcon.setVisibility(View.INVISIBLE);
            actionText.setVisibility(View.INVISIBLE);
        } else {
            switch (BaseApplication.instance.appConfig.downloadMode) {
                case 0:
                    state = 1;
                    actionIcon.setVisibility(View.INVISIBLE);
                    actionText.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    state = 3;
                    actionIcon.setVisibility(View.VISIBLE);
                    actionText.setVisibility(View.VISIBLE);
                    TextUtil.setText(actionText, res.getString(R.string.sts_14010));
                    break;
            }
        }
        actionIcon.setImageResource(R.mipmap.btn_multimedia_list_download);
        applyTextColors(titleColor);
    }


    private void showPricing() {
        // State 1 gives the action icon no effect in normal mode; only the text may appear here.
        state = 1;
        actionIcon.setVisibility(View.INVISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) actionText.getLayoutParams();
        if (currentLesson.isDownloadable() && BaseApplication.instance.appConfig.downloadMode == 1) {
            actionText.setVisibility(View.VISIBLE);
            TextUtil.setText(actionText, ResourceUtil.getString(R.string.sts_14011));
            // When the text is shown, its horizontal bias is 0.5, which centres it between its
            // constraints; when it is hidden, the bias becomes 1.0, which moves it to the end
            // side.
            params.horizontalBias = 0.5f;
        } else {
            actionText.setVisibility(View.INVISIBLE);
            params.horizontalBias = 1.0f;
        }
        actionIcon.setImageResource(R.mipmap.btn_multimedia_list_download);
        applyTextColors(titleColor);
    }

    private void showDownloadable() {
        // The icon appears, with state 3, only for a lesson that is not yet downloaded, not
        // stream-only, and in a download mode other than 0; the text is hidden in every case.
        if (currentLesson.isDownloaded() || currentLesson.isStreamOnly() || BaseApplication.instance.appConfig.downloadMode == 0) {
            state = 1;
            actionIcon.setVisibility(View.INVISIBLE);
        } else {
            state = 3;
            actionIcon.setVisibility(View.VISIBLE);
        }
        actionText.setVisibility(View.INVISIBLE);
        actionIcon.setImageResource(R.mipmap.btn_multimedia_list_download);
        applyTextColors(titleColor);
    }


    private void showLiveIcon() {
        actionIcon.setVisibility(View.INVISIBLE);
        actionText.setVisibility(View.INVISIBLE);
        typeIcon.setImageResource(R.mipmap.icon_live);
    }

    private void showPlayingState(Resources res) {
        if (currentLesson.isDownloaded()) {
            // A lesson already on the device gets state 1, so its pause icon shows but a tap on it
            // does nothing in normal mode; any other lesson gets state 2, and a tap calls
            // onPauseClick.
            state = 1;
        } else {
            state = 2;
        }
        actionIcon.setVisibility(View.VISIBLE);
        actionText.setVisibility(View.VISIBLE);
        actionIcon.setImageResource(R.mipmap.btn_multimedia_list_pause);
        // The lesson's progress value is formatted into the status string, so that string must
        // take an integer argument.
        TextUtil.setText(actionText, String.format(res.getString(R.string.sts_20000), Integer.valueOf(currentLesson.progress)));
        applyTextColors(titleColor);
    }

    private void updateBuyState() {
        // Access type 1 leads to the authority state 6. The only other access type that can reach
        // this method is 2, and it leads to the buy state 5.
        if (accessType == 1) {
            state = 6;
        } else {
            state = 5;
        }

        // The part-buy icon, together with purchased set to true, needs both the buy state and a
        // purchase state that allows buying in parts; in every other case the lock icon is shown
        // and purchased is false.
        if (state == 5 && courseItem.purchaseState != null && courseItem.purchaseState.canPartBuy()) {
            purchased = true;
            actionIcon.setImageResource(R.mipmap.ic_part_buy);
        } else {
            purchased = false;
            actionIcon.setImageResource(R.mipmap.btn_multimedia_list_lock);
        }
        actionIcon.setVisibility(View.VISIBLE);
        actionText.setVisibility(View.INVISIBLE);
        // Locked lessons show their name in the price colour instead of the title colour.
        applyTextColors(priceColor);
    }

    /**
     * Every show method calls this last. For a live lesson it hides the actions and shows the
     * live icon, overriding what the caller set earlier.
     */
    private void applyTextColors(int color) {
        if (currentLesson.isLive()) {
            setTextColorRes(nameText, R.color.live_menu_green);
            setTextColorRes(durationText, R.color.live_menu_green);
            showLiveIcon();
        } else {
            setTextColorRes(durationText, R.color.tv_course_menu_duration);
            setTextColorRes(nameText, color);
        }
    }

    private void hideActions() {
        actionIcon.setVisibility(View.INVISIBLE);
        actionText.setVisibility(View.INVISIBLE);
        typeIcon.setImageResource(R.mipmap.icon_live);
    }

    private void setTextColorRes(TextView textView, int colorId) {
        textView.setTextColor(BaseApplication.instance.getResources().getColor(colorId));
    }

    @Override
    public void onClick(View v) {
        Log.i("LiveList", ",.,.,.,.");
        // Without a listener, taps on both the row and the icon are ignored.
        if (listener == null) return;
        int id = v.getId();
        if (id == R.id.root_course_menu_lesson) {
            Log.i("LiveList", "点击列表 切换下个资源");
            // The buy and authority states take priority over free mode: they call onBuyClick or
            // onAuthorityClick whatever the value of isFreeMode.
            switch (state) {
                case 5:
                    Log.i("LiveList", "001");
                    listener.onBuyClick(purchased, currentLesson);
                    break;
                case 6:
                    Log.i("LiveList", "002");
                    listener.onAuthorityClick();
                    break;
                default:
                    // In normal mode a live lesson skips onLessonClick, but onLessonSwitch is
                    // called for every lesson.
                    if (!isFreeMode) {
                        if (!currentLesson.isLive()) {
                            Log.i("LiveList", "004");
                            listener.onLessonClick(currentLesson);
                        }
                        Log.i("LiveList", "0015");
                        listener.onLessonSwitch();
                    } else {
                        Log.i("LiveList", "003");
                        listener.onFreeModeClick(courseItem, currentLesson);
                    }
                    break;
            }
        } else if (id == R.id.ic_course_menu_lesson_action) {
            switch (state) {
                case 5:
                    listener.onBuyClick(purchased, currentLesson);
                    break;
                case 6:
                    listener.onAuthorityClick();
                    break;
                default:
                    // In normal mode only states 2 and 3 act on an icon tap; state 1 does nothing.
                    if (!isFreeMode) {
                        if (state == 2) {
                            listener.onPauseClick(currentLesson);
                        } else if (state == 3) {
                            listener.onDownloadClick(currentLesson);
                        }
                    } else {
                        listener.onFreeModeClick(courseItem, currentLesson);
                    }
                    break;
            }
        }
    }
}

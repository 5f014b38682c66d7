/*
 * Shows the detail screen for an electronic textbook: once the base class delivers bookDetail, the
 * screen parses its JSON content, fills in the cover, title, author, price and buy buttons, builds
 * the content tabs and then settles which classroom the user belongs to. The buy-state flags
 * isLocked and needLogin are computed in updateBuyMode (reached through setPriceInfo), and are
 * read afterwards by updateBuyState and the click handlers. Classroom resolution runs off the main
 * thread: fetchClassroomId finds candidates, showClassroomChoice either opens a chooser or
 * confirms, and onClassroomIdConfirmed posts ClassroomIdEvent and refreshes the class name. The
 * classroom and training ids stored along the way are appended to the reading URL opened by the
 * start and try-read buttons.
 */
package com.bravano.vvportal.electronictextbook;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import auth.AuthSession;
import auth.AuthSessionHolder;

import model.BookDetail;
import model.BookDetailListener;
import model.SubBookInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import events.BookDetailEvent;
import classevent.ClassroomChosenEvent;
import classevent.ClassroomIdEvent;

import classroom.ClassroomInfo;

import com.android.volley.toolbox.NetworkImageView;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.fudanpress.aIVj1J1.R;
import com.kongzue.dialogx.DialogX;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.browser.PureWebActivity;
import com.bravano.vvportal.course.ui.ClassroomChooseFragment;
import com.bravano.vvportal.database.BaseDatabase;
import com.bravano.vvportal.fragment.BookDetailPage;
import com.bravano.vvportal.training.datasource.RelUserGradeLesson;
import com.bravano.vvportal.training.ClassroomViewModel;

import app.course.CoursePagerAdapter;

import detail.BaseDetailFragment;

import style.DialogStyle;

import bus.EventBusHelper;

import image.BookImageLoader;

import util.ListUtils;

import live.LiveManager;

import loading.LoadingUtils;

import logging.AppLogger;

import login.LoginResponseEvent;

import event.PayResultEvent;

import progress.ProgressText;

import repository.CourseRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import traininghelper.TrainingHelper;

import trainingstate.TrainingManager;

import app.pricing.PriceUtil;
import app.pricing.TabLayoutUtil;

/**
 * Detail fragment whose view is built by ButterKnife and whose event-bus subscriptions live only
 * between onCreateView and onDestroyView.
 */
public class ElectronicTextBookDetailFragment extends BaseDetailFragment {
    private static String TAG = "etBook_Detail";

    /**
     * Builds the fragment and hands the ids, order data and callback to the base class's
     * setupArguments, so they travel in the fragment arguments.
     */
    public static ElectronicTextBookDetailFragment newInstance(int groupId, int courseId, String transactionId, String businessOrderId, long orderId, BookDetailListener fragmentCallback) {
        ElectronicTextBookDetailFragment f = new ElectronicTextBookDetailFragment();

        setupArguments(groupId, courseId, transactionId, businessOrderId, orderId, f, fragmentCallback);
        return f;
    }

    private Unbinder unbinder;
    @BindView(R.id.vp_content)
    ViewPager vp;
    @BindView(R.id.tab_content)
    SlidingScaleTabLayout tabLayout;
    @BindView(R.id.cover)
    NetworkImageView cover;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.book_author)
    TextView bookAuthor;
    @BindView(R.id.group_price)
    Group group_price;
    @BindView(R.id.group_buy)
    Group group_buy;
    @BindView(R.id.btn_buy)
    Button buyButton;
    @BindView(R.id.btn_start)
    Button startButton;
    @BindView(R.id.tv_ori_price)
    TextView ori_price;
    @BindView(R.id.tv_cur_price)
    TextView cur_price;


    @BindView(R.id.btn_try_read)
    Button tryReadButton;
    @BindView(R.id.group_class)
    Group group_class;

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments in the
     * same activity rather than owned by this one.
     */
    private ClassroomViewModel viewModel;

    @BindView(R.id.class_name)
    TextView class_name;

    @Override
    protected void onDetailRefreshed() {

    }

    @Override
    protected void onCourseChanged(int courseId) {

    }

    @Override
    protected void onLoginChanged() {

    }

    @Override
    protected void onPurchaseChanged() {

    }

    /**
     * True means the start button is shown and the purchase group is hidden; set by updateBuyMode
     * and forced to true after a successful payment.
     */
    private boolean isLocked;
    /**
     * When true, the buy button shows a login label and onBuyClick opens the login page instead of
     * the pay page; only fee type 2 sets it.
     */
    private boolean needLogin;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_etextbook_detail, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Objects.requireNonNull throws if the fragment is not attached, so this must run while an
        // activity is present.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) Objects.requireNonNull(getActivity())).get(ClassroomViewModel.class);
        super.onCreateView(inflater, container, savedInstanceState);
        // Consuming every touch keeps taps from reaching views stacked beneath this fragment.
        v.setOnTouchListener((v1, event) -> true);
        // Registration here is paired with unregister in onDestroyView; moving either one would
        // leave a stale subscriber or miss events.
        EventBusHelper.getDefault().register(this);
        restoreState(savedInstanceState);
        DialogX.globalStyle = new DialogStyle();

        // The loading indicator opened here is dismissed at the start of refreshUI once the book
        // detail has arrived.
        LoadingUtils.show("");
        return v;
    }

    @Override
    protected BookDetailPage createDetailPage() {
        return null;
    }


    @OnClick(R.id.btn_change_class)
    public void changeClassClick() {
        Log.v(TAG, "changeClassClick ");
        onChangeClassClick();
    }

    @Override
    public void onResume() {
        Log.e(TAG, " onResume: ");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        // Clears the shared TrainingManager singleton so training or classroom state from this
        // book does not leak into the next screen.
        TrainingManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public boolean onBackPressedHandled() {
        // Returning false leaves back navigation to the host activity.
        return false;
    }

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        activity.onBackPressed();
    }

    @OnClick(R.id.btn_buy)
    public void onBuyClick() {
        // needLogin is only set by updateBuyMode, so this branch depends on refreshUI having run
        // first.
        if (needLogin) {
            activity.showLoginPage();
        } else {
            activity.showPayPage(this.bookDetail.book, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassroomChosen(ClassroomChosenEvent event) {
        // The chooser is dismissed whatever the result; a classroomId of 0 means nothing was
        // picked and no binding happens.
        ClassroomChooseFragment.dismiss(activity.getSupportFragmentManager());
        if (event.classroomId != 0) {
            Log.v(TAG, "详情页面选择好了班级 id=" + event.classroomId);
            classroomId = event.classroomId;
            // Binding writes to storage, so it runs on the application executor;
            // handleClassroomChosen then confirms the id from that worker thread.
            BaseApplication.instance.executor.execute(() -> handleClassroomChosen(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponse(LoginResponseEvent event) {
        // Only logs the outcome; a response code of 1 is treated as success.
        Log.d(TAG, event.response.code != 1 ? " 登录失败 " : " 登录成功  ");
    }

    @OnClick(R.id.btn_start)
    public void onStartClick() {
        // Guests are asked to log in; signed-in users get the reading page with their group,
        // project and training ids appended by getBookUrl.
        boolean isGuest = BaseApplication.instance.getUserInfo().isGuest();
        if (isGuest) {
            promptLogin();
        } else {
            String viewUrl = getBookUrl();
            PureWebActivity.startPureWeb(activity, viewUrl, "FRAG_ENROLL");
        }

    }


    /**
     * Behaves the same as the start button; only which button is visible differs, as decided in
     * updateBuyState.
     */
    @OnClick(R.id.btn_try_read)
    public void onTryReadClick() {
        boolean isGuest = BaseApplication.instance.getUserInfo().isGuest();
        if (isGuest) {
            promptLogin();
        } else {
            String viewUrl = getBookUrl();
            PureWebActivity.startPureWeb(activity, viewUrl, "FRAG_ENROLL");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultCallBack(PayResultEvent event) {
        // A successful payment flips isLocked to true, so updateBuyState hides the purchase group
        // and shows the start button without reloading the detail. A failed payment changes
        // nothing on screen.
        if (event.success) {
            Log.e(TAG, "payResultCallBack >>>> 支付成功 ");
            isLocked = true;
            updateBuyState();
        } else if (!event.success) {
            Log.e(TAG, "payResultCallBack >>>> 支付失败 ");

        }

    }


    /**
     * Parsed from bookDetail.book.contentData: rootJson is the whole document, bookJson its "book"
     * object, and extendJson that object's "book_extend_field". They feed the trial check and the
     * reading URL.
     */
    private JSONObject rootJson, bookJson, extendJson;


    @Override
    protected void onBookDetailMissing() {
        activity.closeDetail();

    }

    @Override
    protected void onBookDetailLoaded(boolean fetchChildren, int bookShelfId) {
        if (bookDetail == null) {
            onBookDetailMissing();
        } else if (bookDetail.book != null) {
            //整个书籍的json 字符串
            try {
                // Clearing all three first keeps values from a previously shown book from
                // surviving a parse failure or a missing contentData.
                rootJson = null;
                bookJson = null;
                extendJson = null;
                if (bookDetail != null && bookDetail.book != null && bookDetail.book.contentData != null) {
                    rootJson = new JSONObject(bookDetail.book.contentData);
                    bookJson = rootJson.optJSONObject("book");
                    extendJson = bookJson.optJSONObject("book_extend_field");
                }
            } catch (Exception e) {
                // A parse error is only logged; refreshUI still runs with whichever JSON fields
                // were set before the failure.
                e.printStackTrace();
            }

            refreshUI();
        }

    }

    /**
     * Order matters: setPriceInfo reaches updateBuyMode, which sets isLocked and needLogin before
     * updateBuyState reads them, and checkClassroomId comes last because it can open dialogs over
     * the filled-in screen.
     */
    private void refreshUI() {

        if (bookDetail == null) return;

        // 视图刷新
        LoadingUtils.show("").dismiss();
        //封面
        setCover();
        // 正文简介
        setBookInfo();
        // 价格，判断是否购买，是否订阅，特卖价格的显示
        setPriceInfo();
        //按钮
        updateBuyState();

        //课程内容
        setupTabs();

        //检查班级是否选定
        checkClassroomId();

    }

    /**
     * Each of the four chapter tabs is added only if it has text. When none qualifies, the plain
     * intro text becomes a single fallback tab. A discussion tab with null content is appended
     * when discussion is available. For example, intro, catalog and discussion give three entries.
     */
    private void setupTabs() {
        List<String[]> params = new ArrayList<>();

        if (bookDetail.hasText(bookDetail.tabIntro)) params.add(bookDetail.tabIntro);
        if (bookDetail.hasText(bookDetail.tabCatalog)) params.add(bookDetail.tabCatalog);
        if (bookDetail.hasText(bookDetail.tabNotes)) params.add(bookDetail.tabNotes);
        if (bookDetail.hasText(bookDetail.tabExtra)) params.add(bookDetail.tabExtra);

        boolean isChapterTabEmpty = params.isEmpty();
        if (isChapterTabEmpty && !TextUtils.isEmpty(bookDetail.introText)) {
            params.add(new String[]{getString(R.string.sts_11034), bookDetail.introText});
        }

        if (bookDetail.hasDiscuss()) {
            params.add(new String[]{getString(R.string.discuss), null});
        }

        CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(getChildFragmentManager(), params, getString(R.string.s0032), !isChapterTabEmpty, bookDetail, -1, -1, false, null);
        vp.setAdapter(pagerAdapter);

        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                Log.v(TAG, " <onPageSelected> position==" + i);
                LiveManager.getInstance().setPageIndex(i);
            }
        });

        // The count passed is one less than the number of tabs, so the three-tab example above
        // passes 2; an empty list passes 0.
        TabLayoutUtil.setupTabs(params.size() > 0 ? params.size() - 1 : params.size(), tabLayout);

        tabLayout.setViewPager(vp);
        // The last page index kept in LiveManager is restored without animation, so recreating the
        // screen returns to the same tab.
        vp.setCurrentItem(LiveManager.getInstance().getPageIndex(), false);
    }


    private void setCover() {
        String coverId = BookImageLoader.getCoverPath(bookDetail.book);
        // Without a cover path the layout's default background image is used, and the view is made
        // visible in both cases.
        if (coverId != null) {
            BookImageLoader.loadCover(cover, coverId, bookDetail.book.companyId);

        } else {
            cover.setBackgroundResource(R.mipmap.etbook_detail_bg);
        }
        cover.setVisibility(View.VISIBLE);
    }

    private void setBookInfo() {
        // Name and author views become visible only when there is text, so an empty field leaves
        // its view in its layout default state.
        if (!TextUtils.isEmpty(bookDetail.book.name)) {
            bookName.setText(bookDetail.book.name);
            bookName.setVisibility(View.VISIBLE);
            Log.e(TAG, "setBookInfo: bookName==" + bookDetail.book.name);
        }
        if (!TextUtils.isEmpty(bookDetail.book.author)) {
            bookAuthor.setText(bookDetail.book.author);
            bookAuthor.setVisibility(View.VISIBLE);
            Log.e(TAG, "setBookInfo: bookAuthor==" + bookDetail.book.author);
        }
    }

    private void setPriceInfo() {
        // updateCurPriceStyle also recomputes the buy flags through updateBuyMode, which makes
        // this the step that must precede updateBuyState.
        PriceUtil.showPrice(bookDetail.book, ori_price, cur_price, context);
        updateCurPriceStyle();
        group_price.setVisibility(View.VISIBLE);
    }

    private void updateBuyState() {

        if (!isLocked) {
            // A book_trial of -1 hides the try-read button; any other number shows it. The value
            // comes from the book JSON parsed in onBookDetailLoaded.
            int bookTrial = Integer.parseInt(bookJson.optString("book_trial"));
            group_buy.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            if (bookTrial == -1) {//不支持试读
                tryReadButton.setVisibility(View.GONE);
            } else {
                tryReadButton.setVisibility(View.VISIBLE);
            }
            if (needLogin) buyButton.setText("登录");

        } else {
            group_buy.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }

    }


    /**
     * For paid books the current price normally uses the highlighted style. When isLocked is set
     * and the fee type is neither 1 nor 2 (for example type 3 with a discount type other than 2),
     * it keeps the original-price style instead. For fee type 2 with a signed-in user, isLocked is
     * true but the mode check falls through to the highlighted style.
     */
    private void updateCurPriceStyle() {
        if (bookDetail == null || bookDetail.book == null) return;
        updateBuyMode();
        if (!bookDetail.book.isFree()) {
            if (isLocked) {
                cur_price.setTextAppearance(activity, R.style.tv_goods_detail_oralsimu_ori_price);
                final int mode = bookDetail.book.feeType;

                if (mode != 1 && mode != 2) {
                    return;
                }
            }

            cur_price.setTextAppearance(activity, R.style.tv_goods_detail_elect_cur_price_text_style);
        }
    }

    /**
     * Fee type 3 is locked unless the discount type is 2. Fee type 2 is locked only for signed-in
     * users and always sets needLogin. Every other type is locked with needLogin false. For
     * example, a guest viewing a type 2 book gets isLocked false and needLogin true, so the buy
     * group shows with the login label.
     */
    private void updateBuyMode() {
        final int mode = bookDetail.book.feeType;
        boolean isGuest = BaseApplication.instance.getUserInfo().isGuest();
        int discountType = PriceUtil.getDiscountType(bookDetail.book); //折扣类型
        if (mode == 3) {
            if (discountType == 2) {
                isLocked = false;
            } else {
                isLocked = true;
            }
        } else {
            if (mode == 2) {
                isLocked = !isGuest;
                needLogin = true;
                // Returning here keeps needLogin true; every other branch falls through and clears
                // it.
                return;
            }
            isLocked = true;
        }
        needLogin = false;
    }


    /**
     * Filled by showClassInfo from TrainingManager and appended to the reading URL; it stays 0
     * until a named classroom is shown.
     */
    private int projectId = 0;

    private void checkClassroomId() {
        Log.v(TAG, "需要检查 classroom id");
        checkClassroom();
        // Re-reads the training type after the classroom check has been started; the field below
        // holds the value captured when the fragment was constructed.
        trainingType = TrainingManager.getInstance().getTrainingType();

    }


    int trainingType = TrainingManager.getInstance().getTrainingType();

    /**
     * 检查用户-班级-课程关系
     */
    private void checkClassroom() {

        boolean isGuest = BaseApplication.instance.getUserInfo().isGuest();
        boolean classEnable = BaseApplication.instance.appConfig.isClassEnabled();
        boolean learnEnable = BaseApplication.instance.appConfig.isLearnEnabled();

        // Guests, or users with both class and learn features disabled, skip classroom resolution:
        // the class row is hidden and lesson completion is checked on the executor instead.
        if (!(!isGuest && (learnEnable || classEnable))) {
            Log.v(TAG, "游客 || 班级和学习 未启用，不需要检查 用户-班级-课程关系");
            Log.e(TAG, " 刷新班级数据B");
            showClassInfo(null);
            BaseApplication.instance.executor.execute(this::checkLessonStatus);//检查每节课完成状态

            return;
        }

        Log.v(TAG, "非游客 && （ 学习启用 || 班级启用 ），需要检查 用户-班级-课程关系");
        activity.showLoading();

        // The lookup runs on the io scheduler and passes learnEnable to choose the source. An
        // error only hides the loading indicator; the normal path continues from fetchClassroomId
        // back onto the UI thread.
        subscriptions.add(Completable.create(emitter -> fetchClassroomId(learnEnable, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(ElectronicTextBookDetailFragment::onClassroomCheckDone, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, " 异常 ");
                        activity.hideLoading();
                    }
                }));
    }


    private int groupId;
    private int trainingId;
    /**
     * 0 means no classroom is resolved yet. Written from the io thread in fetchClassroomId, from
     * the main thread on chooser or dialog selection, and read when confirming.
     */
    private int classroomId = 0;


    private static void onClassroomCheckDone() {
    }

    private void showClassroomChoice(List list, boolean isLesson) {
        // The chooser appears only when no classroom was matched and candidates exist. Otherwise
        // the current id is confirmed, even if it is still 0 because there were no candidates.
        if (classroomId == 0 && ListUtils.isNotEmpty(list)) {
            Log.v(TAG, "未找到合适的，但是获取到了班级 list，需要进行班级选择");
            ClassroomChooseFragment.show(activity.getSupportFragmentManager(), null, list, bookId, bookType, false, true, isLesson);
        } else {
            Log.v(TAG, "不需要进行班级的选择，已经确认了 classroom id || 未找到合适的，但是没有班级 list， 使用默认的 classroom id");
            Log.v(TAG, "用户班级id" + "=" + classroomId);
            onClassroomIdConfirmed();
        }
    }

    /**
     * The pair holds the matched classroom id first and the candidate list second, from the view
     * model when learning is enabled or from TrainingHelper otherwise. The result is handed to the
     * UI thread only if the fragment still has an activity.
     */
    private void fetchClassroomId(boolean isLesson, CompletableEmitter emitter) {
        Log.v(TAG, "课程详情页，检查 classroom id 开始");
        Pair pair;
        if (isLesson) {
            Log.v(TAG, "课程详情页，学习启用");
            pair = viewModel.findClassrooms(bookId, bookType);
        } else {
            pair = TrainingHelper.findClassrooms(bookId, bookType);
        }
        classroomId = (Integer) pair.first;
        List list = (List) pair.second;
        Activity hostActivity = this.activity;
        if (hostActivity != null)
            hostActivity.runOnUiThread(() -> showClassroomChoice(list, isLesson));
    }

    private void handleClassroomChosen(ClassroomChosenEvent event) {
        // The event's isLesson flag, set when the chooser was opened, decides which store receives
        // the binding, so the same source that supplied the candidates records the choice.
        if (event.isLesson) {
            ClassroomViewModel.bindClassroom(BaseApplication.instance.getUserInfo().id, event.classroomId, event.bookId, event.bookType, event.classroom);
        } else {
            TrainingHelper.bindClassroom(event.bookId, event.bookType, event.classroomId);
        }
        onClassroomIdConfirmed();
    }

    /**
     * 更新detail页面班级名称文字
     */
    private void updateClassroomUi(ClassroomInfo classInfo) {
        showClassInfo(classInfo);
    }

    /**
     * Unlike handleClassroomChosen, this picks the store from the current learn-enabled setting,
     * and the TrainingHelper path takes the book type from the classroom record rather than the
     * fragment's bookType.
     */
    private void bindClassroom(ClassroomInfo classInfo) {
        if (BaseApplication.instance.appConfig.isLearnEnabled()) {
            ClassroomViewModel.bindClassroom(BaseApplication.instance.getUserInfo().id, classInfo.id, bookId, bookType, classInfo);
        } else {
            TrainingHelper.bindClassroom(bookId, classInfo.bookType, classInfo.id);
        }
    }

    /**
     * Called on the UI thread from showClassroomChoice and on an executor thread after a chooser
     * pick. When learning is disabled the id is also stored as TrainingManager's real class id
     * before ClassroomIdEvent is posted.
     */
    private void onClassroomIdConfirmed() {
        Log.v(TAG, "确定了班级ID " + classroomId);
        Log.e(TAG, " 确定了Type==" + trainingType);
        boolean learnEnable = BaseApplication.instance.appConfig.isLearnEnabled();
        if (!learnEnable) {
            Log.v(TAG, "确定了班级ID 不是培训，设置 real class id");
            TrainingManager.getInstance().setRealClassId(classroomId);
        }
        EventBusHelper.getDefault().post(new ClassroomIdEvent(classroomId));

        subscriptions.add(Completable.create(emitter -> refreshClassroomName(learnEnable, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(ElectronicTextBookDetailFragment::onClassroomNameRefreshed, AppLogger::logException));
    }

    private static void onClassroomNameRefreshed() {
    }

    /**
     * The class name comes from one of three places: TrainingManager's group name when opened from
     * training, the stored user-grade-lesson relation when learning is enabled, or
     * TrainingHelper's sub-book for a nonzero classroom id. A zero id there yields a null name,
     * which hides the class row.
     */
    private void refreshClassroomName(boolean isLesson, CompletableEmitter emitter) {
        Log.v(TAG, "查询班级名称，刷新UI");
        try {


            ClassroomInfo classInfo;
            if (TrainingManager.getInstance().isFromTraining()) {
                Log.v(TAG, "确定了班级ID 从培训点击的");

                Log.v(TAG, "onClassroomIdConfirmed: " + trainingType);

                classInfo = new ClassroomInfo(classroomId, TrainingManager.getInstance().getGroupName(), trainingType);


            } else {
                Log.v(TAG, "确定了班级ID 从首页点击的");
                if (isLesson) {
                    // From here the screen behaves as if it had been opened from training: the
                    // stored relation is copied into TrainingManager and the activity's
                    // fromTraining flag is set.
                    Log.v(TAG, "确定了班级ID 从首页点击的 是培训，需要模拟成从培训点击");
                    RelUserGradeLesson relUserGradeLesson = BaseDatabase.getInstance(BaseApplication.instance).relUserGradeLessonDao().findRelUserGradeLesson(BaseApplication.instance.getUserInfo().id, bookId, bookType);
                    activity.fromTraining = true;
                    TrainingManager.getInstance().setRelUserGradeLesson(relUserGradeLesson);
                    TrainingManager.getInstance().setSubBook(relUserGradeLesson.subBookId, relUserGradeLesson.subBookType, relUserGradeLesson.companyId, relUserGradeLesson.companyIdentifier, relUserGradeLesson.bookIdentifier);

                    classInfo = new ClassroomInfo(classroomId, relUserGradeLesson.groupName, trainingType);


                } else {
                    SubBookInfo subBookInfo = classroomId != 0 ? TrainingHelper.findSubBook(classroomId) : null;
                    String className = subBookInfo == null ? null : subBookInfo.name;
                    classInfo = new ClassroomInfo(classroomId, className, trainingType);


                }

            }

            Log.d(TAG, " 刷新班级数据 A" + classInfo.name);
            ClassroomInfo finalData = classInfo;
            // View updates must happen on the UI thread, while the loading indicator is hidden
            // directly from this worker thread.
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> updateClassroomUi(finalData));
            activity.hideLoading();
        } catch (Exception e) {
            Log.e(TAG, "异常！！！！！！");
            activity.hideLoading();
        }


    }


    private void onChangeClassClick() {
        List list = viewModel.getClassrooms(bookId);
        String className = class_name.getText().toString();
        if (ListUtils.isNotEmpty(list)) {
            Log.v(TAG, "班级列表Size == " + list.size());
            for (int i = 0; i < list.size(); i++) {
                Log.d(TAG, "班级列表 == " + ((ClassroomInfo) list.get(i)).name);
            }
            // The change-class dialog opens only when there is more than one classroom to switch
            // between; with one or none the click does nothing visible.
            if (list.size() > 1) {
                showChangeClass(list, className);
            }
        } else {
            Log.v(TAG, "班级列表为空 ");
        }
    }

    private void showChangeClass(List<ClassroomInfo> list, String className) {
        // A dialog already attached under the tag is reused and shown again. Only a newly created
        // dialog gets the selection listener attached here.
        ChangeClassDialog fragment = (ChangeClassDialog) getChildFragmentManager().findFragmentByTag("change_class_dialog");
        if (fragment == null) {
            fragment = new ChangeClassDialog(list, getActivity(), className);
            fragment.setOnClassSelectedListener((classroomName, index) -> {
                Log.v(TAG, " 被选中的班级 " + classroomName.toString() + " : " + index);
                onClassSelected(classroomName, index);
            });
        }
        fragment.show(getChildFragmentManager(), "change_class_dialog");
    }


    private void onClassSelected(String name, int id) {
        // An empty name is ignored. Otherwise the index is used directly against a fresh classroom
        // list from the view model.
        if (TextUtils.isEmpty(name)) return;
        List list = viewModel.getClassrooms(bookId);
        final ClassroomInfo classroom = (ClassroomInfo) list.get(id);//选择班级回调的索引 和 list 中的索引一致
        showClassInfo(classroom);
        rebindClassroom(classroom);
    }

    private void showClassInfo(ClassroomInfo classInfo) {
        // Hidden first so a null or unnamed classroom leaves the row hidden. Only a named
        // classroom updates groupId, projectId and trainingId, which getBookUrl later appends.
        group_class.setVisibility(View.GONE);
        if (classInfo != null && !TextUtils.isEmpty(classInfo.name)) {
            group_class.setVisibility(View.VISIBLE);
            class_name.setText(classInfo.name);
            groupId = classInfo.id;
            projectId = TrainingManager.getInstance().getProjectId();
            trainingId = TrainingManager.getInstance().getTrainingId();
            Log.v(TAG, "groupId >>" + groupId + " : " + TrainingManager.getInstance().getGroupId());
            Log.v(TAG, "projectId >>" + projectId + " : " + TrainingManager.getInstance().getProjectId());
            Log.v(TAG, "trainingId >>" + trainingId + " : " + TrainingManager.getInstance().getTrainingId());
        }
    }

    private void rebindClassroom(ClassroomInfo classInfo) {
        Log.v(TAG, " 重新绑定了数据 " + classInfo.name + " : " + classInfo.id);
        Log.e(TAG, " learnEnable " + BaseApplication.instance.appConfig.isLearnEnabled());
        // The id is updated at once on the main thread; the persistent binding follows on the
        // executor.
        classroomId = classInfo.id;
        BaseApplication.instance.executor.execute(() -> bindClassroom(classInfo));
    }

    private void checkLessonStatus() {
        if (bookDetail != null && bookDetail.book != null) {
            try {
                // Lessons are reloaded only when the progress lookup returns Integer.MIN_VALUE; a
                // JSON error is just logged.
                if (ProgressText.getProgress(bookDetail.book, 0) == Integer.MIN_VALUE) {
                    Log.v(TAG, "班级确定，请求课时完成状态--失败，刷新UI");
                    refreshBookDetail(bookDetail, bookId, bookDetail.book.companyId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshBookDetail(BookDetail detail, int bookId, int companyId) {
        fetchBookDetail(detail, bookId, companyId, true);
    }

    /**
     * The session is closed and the loading indicator hidden in finally, so both happen even when
     * loading lessons throws. The foreground flag chooses between a UI-thread callback and posting
     * BookDetailEvent; refreshBookDetail always passes true.
     */
    private void fetchBookDetail(BookDetail detail, int bookId, int companyId, boolean foreground) {
        Log.v(TAG, "课程详情，异步请求完成，刷新UI");

        AuthSession session = AuthSessionHolder.getInstance().open();
        //把返回的数据付给了 bookdetail
        try {
            detail.lessons = CourseRepository.getInstance().loadLessons(session, bookId, companyId, false, false, bookType);
        } finally {
            AuthSessionHolder.getInstance().close();
            activity.hideLoading();
        }
        if (foreground) {
            activity.runOnUiThread(ElectronicTextBookDetailFragment::refreshUiDone);
        } else {
            EventBusHelper.getDefault().post(new BookDetailEvent(this.bookDetail));
        }
    }

    /**
     * Returns null when the book had no extend field. Otherwise it appends the current ids to
     * view_url: a view_url of "a?x=1" with groupId 5 and zero project and training ids gives
     * "a?x=1&group_id=5&project_id=0&training_id=0".
     */
    private String getBookUrl() {
        String viewUrl = null;
        if (extendJson != null) {
            viewUrl = extendJson.optString("view_url");
            viewUrl = viewUrl + "&group_id=" + groupId + "&project_id=" + projectId + "&training_id=" + trainingId;
        }
        Log.e(TAG, "getBookUrl: " + viewUrl);

        AppLogger.log("数字教材 >>> " + viewUrl);
        return viewUrl;
    }

    private static void refreshUiDone() {
    }
}

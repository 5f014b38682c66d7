/*
 * Runs a word book's home screen: it shows learned and unlearned word counts and opens the learn,
 * review, word list, search and detail screens. onCreate reads the book from the intent, copies
 * its ids into DataControl's static fields, registers for EventBus events and observes the
 * WordMemoryViewModel LiveData. If the network is up, it loads book info on a background thread;
 * otherwise it shows the error view. After that, events drive the flow: LocalDbInitEvent starts
 * the cloud data load, and CloudWordsFinishEvent refreshes the counts and closes the loading
 * dialog. Most taps go through WordBookTrial.checkTrialAccess first, and each way out saves
 * progress and calls WordBookTrial.exitWordBook.
 */
package com.bravano.vvportal.wordmemory.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import model.BookBlock;
import model.BookInfo;
import model.BookItem;

import login.LoginResponseEvent;

import bus.EventBusHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.wordmemory.database.WordsDatabase;

import logging.AppLogger;

import callback.WordListCallback;

import loading.LoadingUtils;

import learn.WordLearnEvent;
import learn.WordRecord;

import dao.WordsDao;

import com.kongzue.dialogx.DialogX;
import style.DialogStyle;

import data.DataControl;
import control.WordsController;

import events.AppExitEvent;
import events.CloudSyncFailEvent;
import events.CloudWordsFinishEvent;
import events.LocalDbInitEvent;
import events.NumUpdateEvent;
import events.ProbationFinishEvent;
import events.ResetInitEvent;
import events.ShowErrorEvent;

import review.ReviewManager;

import api.ApiRequests;

import app.pricing.PriceUtil;

import app.wordbook.LearnFinishDialog;
import app.wordbook.WordBookTrial;

import viewmodel.WordBookViewModel;
import viewmodel.WordMemoryViewModel;

import event.PayResultEvent;

import image.BookImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordMemoryActivity extends BaseActivity implements WordListCallback {

    @BindView(R.id.bt_return_ms)
    Button bt_return;

    @BindView(R.id.iv_book_pic)
    ImageView iv_book_pic;
    @BindView(R.id.iv_family_words)
    ImageView iv_family_words;
    @BindView(R.id.iv_words)
    ImageView iv_words;

    @BindView(R.id.cl_has_learn)
    CardView cl_has_learn;
    @BindView(R.id.has_learn_num)
    TextView hasLearnedNum;

    @BindView(R.id.cl_not_learn)
    ConstraintLayout cl_not_learn;
    @BindView(R.id.not_learn_num)
    TextView notLearnedNum;

    @BindView(R.id.cl_to_learn)
    CardView cl_to_learn;
    @BindView(R.id.cl_to_review)
    CardView cl_to_review;

    /**
     * Last unlearned count from the ViewModel, or -1 while it is still unknown. onToLearnClick
     * ignores taps while it is -1. Being static, it outlives the activity instance, so onCreate
     * resets it.
     */
    private static int NOT_LEARN_NUM;

    private WordsController wordsController;
    /**
     * Book id from the "BookId" extra; -1 is both the default here and the fallback when the extra
     * is absent.
     */
    private int mBookId = -1;
    @BindView(R.id.tv_actionBarTitle)
    TextView tv_title;
    private String mBookIdentifier = null;
    private BookInfo book;
    private WordMemoryViewModel viewModel;
    private DataControl dataControl;

    @BindView(R.id.errorView)
    View errorView;

    /**
     * Set true by the first of the sync-failure, count-update or reset-init events to arrive; once
     * true, those handlers skip the dialog dismiss and timer cancel. Being static, the value
     * carries over to later instances of this activity.
     */
    private static boolean isCountDownFinish = false;
    /**
     * Only cancelled and cleared here, by the event handlers and onDestroy; each use checks for
     * null first.
     */
    private CountDownTimer trialTimer;
    /**
     * True while the error overlay is shown. ApplicationExit skips saving progress while it is
     * set, and hideErrorView and errorViewClick clear it.
     */
    public static boolean isErrorStatus = false;


    /**
     * Tapping the error overlay's top area clears the error flag, ends trial tracking for this
     * book and closes the screen without saving progress.
     */
    @OnClick({R.id.top})
    public void errorViewClick() {
        isErrorStatus = false;
        WordBookTrial.exitWordBook(mBookId);
        finish();
    }

    @Override
    @SuppressLint({"ResourceType", "LongLogTag"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a guest user is sent to the login page; the rest of onCreate still runs in either
        // case. The payment flag is reset each time this screen opens.
        checkVipAndLoad();
        DataControl.isPaySuccess = false;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Lets the layout draw behind transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_word_memory);
        // Binding must follow setContentView, or every @BindView field would still be null when
        // observers and handlers touch it.
        ButterKnife.bind(this);

        // Clears any count left by an earlier instance, so a to-learn tap waits for a fresh value.
        NOT_LEARN_NUM = -1;

        WordBookViewModel bookViewModel = new ViewModelProvider(this).get(WordBookViewModel.class);
        viewModel = new ViewModelProvider(this).get(WordMemoryViewModel.class);
        // Registers before the background load starts, so events posted by that load reach the
        // @Subscribe handlers; onDestroy unregisters.
        EventBusHelper.getBus().register(this);
        viewModel.getHasLearnedNum().observe(this, this::updateHasLearnedNum);
        viewModel.getNotLearnedNum().observe(this, this::updateNotLearnedNum);
        viewModel.getReviewState().observe(this, this::handleReviewState);
        viewModel.getChildWordFinish().observe(this, this::syncCloudUserData);

        Intent intent = getIntent();
        // A missing extra yields -1 here and null for the identifier and book.
        mBookId = intent.getIntExtra("BookId", -1);
        mBookIdentifier = intent.getStringExtra("BookIdentifier");
        book = (BookInfo) intent.getSerializableExtra("Book");


        AppLogger.debug("DataUpdatesTools", ">>> Init Words Book <<< ");
        wordsController = new WordsController(this, mBookId, mBookIdentifier, this);

        // These static fields are what later code reads: saveProgress, the trial checks, the pay
        // page and the words database. For example, BookId 42 is stored as "42", which
        // onBackPressed parses back to 42.
        DataControl.bookId = String.valueOf(mBookId);
        DataControl.identifier = mBookIdentifier;
        DataControl.book = book;

        // The loading dialog stays up until a later event dismisses it. setStaticUi fills the
        // title and cover from the intent's book at once, without waiting for loadBookInfo.
        if (ApiRequests.isNetworkConnected()) {

            DialogX.globalStyle = new DialogStyle();
            LoadingUtils.show("");
            AppLogger.log("DataUpdatesTools", " Words Book Begin Loading......  ");
            // Runs loadBookInfo off the main thread; its results come back through LiveData and
            // EventBus.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.debug("DataUpdatesTools", " >>>>> getBookInfo <<<< ");
                    viewModel.loadBookInfo(mBookId, mBookIdentifier, BaseApplication.instance.appInfo.id, BaseApplication.instance.appInfo.identifier);
                }
            }).start();
            setStaticUi();
        } else {
            AppLogger.debug("DataUpdatesTools", " NetWork Error. ");
            // With no network nothing is loaded, and only the error overlay is shown.
            showErrorView2();
        }
    }

    /**
     * Fired by the childWordFinish LiveData. It makes the same cloud load call as the
     * LocalDbInitEvent handler, keyed by WordBookTrial.currentBookId and the user's token rather
     * than mBookId.
     */
    private void syncCloudUserData(Object o) {
        AppLogger.debug("DataUpdatesTools", " >>> childWordFinish. Get Cloud User Data..... ");
        viewModel.loadCloudData(WordBookTrial.currentBookId, BaseApplication.instance.getUserInfo().token);
    }

    @SuppressLint("LongLogTag")
    private void handleReviewState(Boolean isReview) {
        if (isReview) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), WordsMemoryMainActivity.class);
            intent.putExtra("isReview", true);
            intent.putExtra("detail", "null");
            startActivity(intent);
        } else {
            showLearnDialog(true);
        }
    }

    @SuppressLint("LongLogTag")
    private void showLearnDialog(boolean isLastReview) {
        final LearnFinishDialog dialog = new LearnFinishDialog(this);
        if (isLastReview) {
            dialog.setMessage("    当前暂无单词需要复习")
                    .setNeutralText("确定")
                    .setSingleButtonMode(true);
        } else {
            dialog.setMessage("您已完成本书所有单词的学习是否重置进度，重新开始学习？")
                    .setNegativeText("取消")
                    .setPositiveText("重置")
                    .setSingleButtonMode(false)
                    .setHideNegative(false);
        }
        dialog.setListener(new LearnFinishDialog.ButtonListener() {
            @Override
            public void onPositiveClick() {
                viewModel.resetProgress();
                viewModel.refreshData();
                dataControl = new DataControl();
                dataControl.saveProgress(BaseApplication.instance, DataControl.bookId, DataControl.identifier, true);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only the guest check exists here; a logged-in user passes straight through.
     */
    private void checkVipAndLoad() {
        if (BaseApplication.instance.getUserInfo().isGuest()) {
            showLoginPage();
        }
    }

    private void setStaticUi() {
        AppLogger.log("DataUpdatesTools", " >>>>> set static ui...  ");

        // The title is set only for a non-empty name and is also kept in DataControl.title.
        if (!TextUtils.isEmpty(book.name)) {
            String title = book.name;
            DataControl.title = title;
            tv_title.setText(title);
        }

        // Any cover loading exception is caught and logged, so a bad cover cannot abort onCreate.
        try {
            String currentPicUrl = BookImageLoader.getCoverPath(book);
            BookImageLoader.display(R.mipmap.bg_wordbook_def, iv_book_pic, iv_book_pic, currentPicUrl);
        } catch (Exception e) {
            AppLogger.log("DataUpdatesTools", "Set Image Error. " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cloudDataSnaFail(CloudSyncFailEvent event) {
        Log.e("Marlo_WordMemoryActivity", " >>> 云端数据同步失败 <<<");
        if (!isCountDownFinish) {
            LoadingUtils.show("").dismiss();
            isCountDownFinish = true;
            if (trialTimer != null) {
                trialTimer.cancel();
                trialTimer = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cloudWordsUpdateFinishEvent(CloudWordsFinishEvent event) {
        AppLogger.debug("DataUpdatesTools", " >>>  Cloud User Data Into Finish.... ");
        viewModel.refreshData();

        AppLogger.debug("DataUpdatesTools", " >>>  开启\"试读\"定时器..... ");
        AppLogger.debug("DataUpdatesTools", " >>>  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(DataControl.book.id), DataControl.book);

        AppLogger.debug("DataUpdatesTools", " >>>  Loading Close..... ");
        LoadingUtils.show("").dismiss();
    }

    private void updateHasLearnedNum(Integer num) {
        AppLogger.debug("DataUpdatesTools", " >>>  update Learn Num... ");
        // Shows the count with the word-unit suffix, e.g. 12 becomes "12词".
        hasLearnedNum.setText(num + "词");
        viewModel.notifyHasLearnedChanged();
    }

    private void updateNotLearnedNum(Integer num) {
        AppLogger.debug("DataUpdatesTools", " >>>  update Not Learn Num... ");
        // Kept for onToLearnClick, where 0 means every word is learned and triggers the reset
        // dialog.
        NOT_LEARN_NUM = num;
        notLearnedNum.setText(num + "词");
        viewModel.notifyNotLearnedChanged();
    }

    /**
     * These overrides have empty bodies; this screen does nothing on these callbacks.
     */
    @Override
    protected void setupView() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void openBook(BookBlock bookBlock, BookItem bookItem, boolean isDeposit) {
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBlockSelected(long blockId) {
        if (blockId != 0) {
            Log.e("Marlo_WordMemoryActivity", " 不需要分组  BlockId ==" + blockId);
            Log.v("Marlo_WordMemoryActivity", " 开始学习单词 ");
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), WordsMemoryMainActivity.class);
            intent.putExtra("BlockId", blockId);
            intent.putExtra("isReview", false);
            intent.putExtra("detail", "null");
            startActivity(intent);
        } else {
            Log.e("Marlo_WordMemoryActivity", " 需要分组 ");
            int userId = BaseApplication.instance.getUserInfo().id;
            ArrayList blockList = new ArrayList<>();
            wordsController.fetchWords(blockList, 10);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ProbationFinish(ProbationFinishEvent wordBookTrailFinishEvent) {
        Log.v("Marlo_WordMemoryActivity", " 接收到通知 ");
        showPayFragment();
    }

    /**
     * Opens the base class pay page for the shared DataControl.book with an empty second argument.
     */
    private void showPayFragment() {
        Log.v("Marlo_WordMemoryActivity", "payFragment >>> EventBus ");

        Log.v("Marlo_WordMemoryActivity", "payFragment >>> Begin ");

        showPayPage(DataControl.book, "");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ApplicationExit(AppExitEvent event) {
        Log.e("Marlo_WordMemoryActivity", "ApplicationExit ，UploadData  isErrorStatus== " + isErrorStatus);
        if (!isErrorStatus) {
            dataControl = new DataControl();
            dataControl.saveProgress(this, DataControl.bookId, DataControl.identifier, false);
            WordBookTrial.exitWordBook(mBookId);
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void startWordLearning(long blockId) {
        Log.v("Marlo_WordMemoryActivity", " 开始学习单词 ");
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), WordsMemoryMainActivity.class);
        intent.putExtra("BlockId", blockId);
        intent.putExtra("isReview", false);
        intent.putExtra("detail", "null");
        startActivity(intent);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onWordsFetched(List words) {

        long recordTimestamp = System.currentTimeMillis();
        final int userId = BaseApplication.instance.getUserInfo().id;
        int wordCount = words.size();
        wordsController.dispatchLearnEvent(wordCount, new WordLearnEvent(userId, recordTimestamp));

        if (!words.isEmpty()) {
            final int count = words.size();
            // The per-word queries and writes run on the application's executor, not the main
            // thread; the database is opened per DataControl.bookId and identifier.
            BaseApplication.instance.executor.execute(new Runnable() {
                @Override
                public void run() {
                    WordsDatabase wordsDatabase = WordsDatabase.getInstance(getApplicationContext(), DataControl.bookId, DataControl.identifier);
                    WordsDao wordsDao = wordsDatabase.wordsDao();
                    for (int i = 0; i < count; i++) {
                        // The list is raw, so each element's toString() is used as the word text.
                        String wordStr = words.get(i).toString();
                        if (TextUtils.isEmpty(wordsDao.queryWord(BaseApplication.instance.getUserInfo().id, wordStr))) {
                            wordsController.saveRecord(new WordRecord(userId, recordTimestamp, wordStr, 1, false, 0L, false, false, 0));
                        } else {
                            wordsDao.deleteWord(BaseApplication.instance.getUserInfo().id, wordStr);
                            wordsController.updateRecord(String.valueOf(recordTimestamp), wordStr);
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNumn(NumUpdateEvent numUpdateEvent) {
        Log.e("Marlo_WordMemoryActivity", " >>> updateNumn <<<");
        if (!isCountDownFinish) {
            LoadingUtils.show("").dismiss();
            isCountDownFinish = true;
            if (trialTimer != null) {
                trialTimer.cancel();
                trialTimer = null;
            }
        }

        viewModel.refreshCounts();
        viewModel.refreshData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showErrorView(ShowErrorEvent showErrorEvent) {
        LoadingUtils.show("").dismiss();
        showErrorView2();
    }


    private void showErrorView2() {
        // Setting the flag makes ApplicationExit skip saving progress while the error is shown.
        isErrorStatus = true;
        errorView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkVipPayResultEvent(PayResultEvent payResultEvent) {
        try {
            WordBookTrial.exitWordBook(mBookId);
            if (payResultEvent.success) {
                Log.e("DataUpdatesTools", "支付成功");
                DataControl.isPaySuccess = true;
            } else {
                Log.e("DataUpdatesTools", " 支付失败");
                DataControl.isPaySuccess = false;
                finish();
            }
        } catch (Exception e) {
            Log.e("pageoneFragment", " PayResult Error" + e);
        }
    }

    @Override
    public void onPayCancel() {
        super.onPayCancel();
        Log.e("DataUpdatesTools", " <支付取消 >");
        WordBookTrial.exitWordBook(mBookId);
        finish();
    }

    @Override
    protected void onUserChanged() {
        super.onUserChanged();
        if (BaseApplication.instance.getUserInfo().isGuest()) {
            ReviewManager.getInstance().stop();
            finish();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponse(LoginResponseEvent event) {
        if (event.response.code != 1) {
            Log.e("DataUpdatesTools", " <单词书> 登录失败 ");
        } else {
            Log.e("DataUpdatesTools", " <单词书> 登录成功  ");
        }
    }

    @OnClick(R.id.cl_not_learn)
    @SuppressLint("LongLogTag")
    public void onNoLearnClick() {
        AppLogger.debug("DataUpdatesTools", " >>>6  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>6  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        if (!WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(mBookId), DataControl.book)) {
            Intent intent = new Intent();
            intent.putExtra("type", "BOOK_NOT_LEARN");
            intent.putExtra("title", "BOOK");
            intent.setClass(getApplicationContext(), WordsBookDetailActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.cl_has_learn)
    @SuppressLint("LongLogTag")
    public void onHasLearnClick() {
        AppLogger.debug("DataUpdatesTools", " >>>7  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>7  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        if (!WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(mBookId), DataControl.book)) {
            Intent intent = new Intent();
            intent.putExtra("type", "BOOK_HAS_LEARN");
            intent.putExtra("title", "BOOK");
            intent.setClass(getApplicationContext(), WordsBookDetailActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.cl_to_learn)
    @SuppressLint("LongLogTag")
    public void onToLearnClick() {
        AppLogger.debug("DataUpdatesTools", " >>>5  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>5  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        if (!WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(mBookId), DataControl.book)) {
            if (DataControl.isInitialized) {
                if (NOT_LEARN_NUM != -1) {
                    if (NOT_LEARN_NUM == 0) {
                        Log.e("Marlo_WordMemoryActivity", " 所有单词全部学习完毕 ");
                        showLearnDialog(false);
                    } else {
                        final int userId = BaseApplication.instance.getUserInfo().id;
                        wordsController.checkGroupExists(userId);
                        Log.e("Marlo_WordMemoryActivity", " 查询用户 " + userId + " 是否存在分组 ");
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "数据初始化中，请稍后再试。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.cl_to_review)
    @SuppressLint("LongLogTag")
    public void onToReviewClick() {
        AppLogger.debug("DataUpdatesTools", " >>>4  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>4  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        if (!WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(mBookId), DataControl.book)) {
            viewModel.openReview();
        }
    }

    @OnClick(R.id.iv_words)
    @SuppressLint("LongLogTag")
    public void onWordsClick() {
        AppLogger.debug("DataUpdatesTools", " >>>3  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>3  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        if (!WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(mBookId), DataControl.book)) {
            Intent intent = new Intent();
            intent.putExtra("type", "BOOK_WORDS");
            intent.putExtra("title", "WORDS");
            intent.setClass(getApplicationContext(), WordsBookDetailActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_family_words)
    @SuppressLint("LongLogTag")
    public void onFamilyWordsClick() {
        AppLogger.debug("DataUpdatesTools", " >>>2  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>2  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        if (!WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(mBookId), DataControl.book)) {
            Intent intent = new Intent();
            intent.putExtra("type", "BOOK_FAMILY_WORDS");
            intent.putExtra("title", "WORDS");
            intent.setClass(getApplicationContext(), WordsBookDetailActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_book_pic)
    @SuppressLint("LongLogTag")
    public void onBookClick() {
        AppLogger.debug("DataUpdatesTools", " >>>8  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>8  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        if (!WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(mBookId), DataControl.book)) {
            Intent intent = new Intent();
            intent.putExtra("type", "BOOK_PIC");
            intent.putExtra("title", "BOOK");
            intent.setClass(getApplicationContext(), WordsBookDetailActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_search)
    @SuppressLint("LongLogTag")
    public void onSearchClick() {
        AppLogger.debug("DataUpdatesTools", " >>>9  book.FreeType== " + PriceUtil.getFreeType(book));
        AppLogger.debug("DataUpdatesTools", " >>>9  DataControl.book.FreeType== " + PriceUtil.getFreeType(DataControl.book));
        if (!WordBookTrial.checkTrialAccess(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(mBookId), DataControl.book)) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), WordsMemorySearchActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.bt_return_ms)
    @SuppressLint("LongLogTag")
    public void onReturnClick() {
        dataControl = new DataControl();
        dataControl.saveProgress(this, DataControl.bookId, DataControl.identifier, false);
        WordBookTrial.exitWordBook(mBookId);
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWordsNum(LocalDbInitEvent wordsDBInitEvent) {
        AppLogger.debug("DataUpdatesTools", " >>> local words db init finish. Get Cloud User Data..... ");
        viewModel.loadCloudData(WordBookTrial.currentBookId, BaseApplication.instance.getUserInfo().token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetInitEvent(ResetInitEvent resetInitEvent) {
        Log.e("DataUpdatesTools", " <单词书>  onResetInitEvent ");
        if (!isCountDownFinish) {
            LoadingUtils.show("").dismiss();
            isCountDownFinish = true;
            if (trialTimer != null) {
                trialTimer.cancel();
                trialTimer = null;
            }
        }
        hideErrorView();
    }

    private void hideErrorView() {
        // Clearing the flag lets ApplicationExit save progress again.
        isErrorStatus = false;
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            dataControl = new DataControl();
            dataControl.saveProgress(this, DataControl.bookId, DataControl.identifier, false);
            WordBookTrial.exitWordBook(Integer.parseInt(DataControl.bookId));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.refreshCounts();
        viewModel.refreshData();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getBus().unregister(this);
        if (trialTimer != null) {
            trialTimer.cancel();
            trialTimer = null;
        }
        super.onDestroy();
    }
}

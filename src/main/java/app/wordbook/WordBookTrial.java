/*
 * Meters how long a user reads a paid word book during a trial. checkTrialAccess decides from the
 * book's access status whether reading may go on, folds any running timer time into the stored
 * per-user, per-book total, and starts the ReviewManager timer while trial time remains;
 * exitWordBook stops that timer and adds the session's seconds to the same total. Totals live in
 * AppPreferences as UserBook records whose BookId holds the user id and PBookId the book id.
 * trialHours must be set before checkTrialAccess reaches a paid book.
 */
package app.wordbook;

import android.text.TextUtils;
import android.util.Log;

import com.bravano.vvportal.BaseApplication;

import events.ProbationFinishEvent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.pricing.PriceUtil;

import model.BookInfo;

import org.greenrobot.eventbus.EventBus;

import data.DataControl;

import review.ReviewManager;

import book.UserBook;

import app.prefs.AppPreferences;

public class WordBookTrial {
    public static String currentBookId;
    /**
     * Trial allowance in hours as text, read by checkTrialAccess; Double.parseDouble throws on
     * null or non-numeric text.
     */
    public static String trialHours;

    /**
     * md5加密工具方法
     */
    public static String md5(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it.
            byte[] digest = md.digest(plainText.getBytes());
            int length = digest.length;
            String md5Code = "";
            for (int i = 0; i < length; i++) {
                // Masking with 0xFF maps negative bytes to 0..255 and single digits are
                // zero-padded, so each byte gives two lowercase hex characters and the result is
                // 32 long: byte -1 becomes "ff", byte 10 becomes "0a".
                String a = Integer.toHexString(0XFF & digest[i]);
                if (a.length() == 1) {
                    a = "0" + a;
                }
                md5Code = md5Code + a;
            }
            return md5Code;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 核对试用时长
     */
    public static boolean checkTrialAccess(String uuid, String bookId, BookInfo book) {
        // Returns true only when reading must be blocked because the trial is used up or not
        // allowed; free, login-only and unrecognised status codes all return false.
        if (book == null) return false;

        int errorStatus = PriceUtil.getAccessStatus(book);
        // The purchase flag on DataControl overrides whatever status PriceUtil reported.
        if (DataControl.purchased) {// 如果是已经购买过的单词书，错误提示代码需要重置。
            Log.v("DataUpdatesTools", " <本单词书购买过了> ");
            errorStatus = 0;
        }

        boolean isErrorStatus = false;
        switch (errorStatus) {
            case 0:
                Log.v("DataUpdatesTools", " 当前单词书 免费使用 ");
                break;
            case 1:
                Log.v("DataUpdatesTools", " 当前单词书 需要登录使用 ");
                break;
            case 2:// 进行购买
                // If the timer is already running, its elapsed seconds are added to the stored
                // total now; the timer itself is not stopped here.
                if (ReviewManager.getInstance().isStudying()) {// 如果计时器正在计时
                    int totalTimeTemp = ReviewManager.getInstance().getStudySeconds();
                    Log.v("DataUpdatesTools", " 用户试读了(s) = " + totalTimeTemp);

                    // 用uuid和bookId，去表中找数据。如果有，更新数据；若无，插入数据。
                    UserBook newUserBook = new UserBook();
                    newUserBook.setBookId(String.valueOf(BaseApplication.instance.getUserInfo().id));
                    newUserBook.setPBookId(String.valueOf(bookId));
                    // The record is keyed by the logged-in user's id and bookId; an existing
                    // record is updated with the sum, otherwise a new one is inserted.
                    if (AppPreferences.containsUserBook(newUserBook)) {
                        Log.i("DataUpdatesTools", " 当前用户的数据已经存在 ");
                        int userReviewCount = AppPreferences.getUserBookCount(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(bookId));
                        Log.v("DataUpdatesTools", " 当前用户的 试读时间(s)== " + userReviewCount);
                        totalTimeTemp += userReviewCount;
                        newUserBook.setCount(totalTimeTemp);
                        AppPreferences.updateUserBook(newUserBook);
                        Log.i("DataUpdatesTools", " 更新用户试读数据 ");
                    } else {
                        newUserBook.setCount(totalTimeTemp);
                        AppPreferences.addUserBook(newUserBook);
                        Log.i("DataUpdatesTools", " 插入用户试读数据 ");
                    }

                    Log.e("DataUpdatesTools", " 用户<" +
                            BaseApplication.instance.getUserInfo().id + " : " + BaseApplication.instance.getUserInfo().name
                            + "> 本次在<BookId==" + bookId + ">试用了"
                            + totalTimeTemp + "s.");

                    Log.v("DataUpdatesTools", " 当前本地缓存中的所有数据= " + AppPreferences.getUserBooks().toString());
                }

                Log.v("DataUpdatesTools", " 当前单词书 需要购买使用 ");
                double hours = Double.parseDouble(trialHours);
                // Example: trialHours "0.5" gives 1800 s, ms 1,800,000 and trialTime 1800; the int
                // cast truncates, so "0.0001" gives 0 and the book is not readable. ms is an int,
                // so above about 596.5 hours the multiplication wraps.
                int second = (int) (hours * 3600.0);// 获取到试读的秒数
                int ms = second * 1000;
                int trialTime = ms / 1000;// 取整，向下取整。
                Log.v("DataUpdatesTools", " 当前单词书的 试读时间(h)== " + trialHours + " 试读时间(s)==" + trialTime);
                Log.e("DataUpdatesTools", " 当前单词书的 试读时间(h)== " + trialHours + " 试读时间(s)==" + trialTime);
                if (trialTime > 0) {
                    // 需要去本地缓存中查询 当前用户，试读时间（s）
                    int userReviewCount = AppPreferences.getUserBookCount(uuid, bookId);
                    Log.v("DataUpdatesTools", " 当前用户的 试读时间(s)== " + userReviewCount);
                    // With trialTime 1800, a stored 1200 s starts the timer, while a stored 1800 s
                    // blocks and posts ProbationFinishEvent for the purchase prompt.
                    if (userReviewCount == -1 || userReviewCount < trialTime) {
                        Log.e("DataUpdatesTools", " =========== 启动计时器 ==============");
                        ReviewManager.getInstance().startStudy();
                    } else {
                        Log.e("DataUpdatesTools", " =========== 禁止试用,弹出购买框 ==============");
                        isErrorStatus = true;
                        ProbationFinishEvent event = new ProbationFinishEvent();
                        EventBus.getDefault().post(event);
                    }
                } else {
                    Log.v("DataUpdatesTools", " 当前书籍不允许试读 ");
                    isErrorStatus = true;
                    ProbationFinishEvent event = new ProbationFinishEvent();
                    EventBus.getDefault().post(event);
                }
                break;
        }

        return isErrorStatus;
    }

    public static void exitWordBook(int lastOpenBookId) {
        Log.v("DataUpdatesTools", " >>>>>>> 退出单词书 <<<<<<<  ");
        // Only a running timer is stopped and saved; otherwise nothing is recorded.
        if (ReviewManager.getInstance().isStudying()) {
            Log.e("DataUpdatesTools", " =========== 暂停计时器 ==============  ");
            // stop() returns this session's seconds, which are added to any stored total for the
            // same user id and lastOpenBookId.
            int totalReviewCount = ReviewManager.getInstance().stop();
            Log.v("DataUpdatesTools", "onReturnClick:  用户本次试读了(s) = "
                    + totalReviewCount);

            UserBook userBook = new UserBook();
            userBook.setBookId(String.valueOf(BaseApplication.instance.getUserInfo().id));
            userBook.setPBookId(String.valueOf(lastOpenBookId));
            if (AppPreferences.containsUserBook(userBook)) {
                Log.i("DataUpdatesTools", " 当前用户的数据已经存在 ");

                int userReviewCount = AppPreferences.getUserBookCount(String.valueOf(BaseApplication.instance.getUserInfo().id), String.valueOf(lastOpenBookId));
                Log.v("DataUpdatesTools", " 当前用户的 试读时间(s)== " + userReviewCount);
                totalReviewCount += userReviewCount;
                userBook.setCount(totalReviewCount);
                AppPreferences.updateUserBook(userBook);
            } else {
                userBook.setCount(totalReviewCount);
                AppPreferences.addUserBook(userBook);
            }

            Log.e("DataUpdatesTools", " 用户<" +
                    BaseApplication.instance.getUserInfo().id + " : " + BaseApplication.instance.getUserInfo().name
                    + "> 本次在<BookId==" + lastOpenBookId + ">试用了"
                    + totalReviewCount + "s.");

            Log.v("DataUpdatesTools", " 当前本地缓存中的所有数据= " + AppPreferences.getUserBooks().toString());
        } else {
            Log.v("DataUpdatesTools", " 计时器未运行  ");
        }
    }

}

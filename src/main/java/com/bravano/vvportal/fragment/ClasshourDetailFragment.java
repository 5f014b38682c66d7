/*
 * Shows a class-hour detail page as a ConstraintLayout that inflates its own layout and implements
 * CourseDetailView. bind takes a BookDetail and parses the book's extra JSON into the recommend
 * config, service and related-books fields. setUIViews and setupTabs then read those fields to
 * fill the title bar, the related-books pager, the service card and the lesson pager. The lesson
 * pager's height comes from counting valid lessons under the node whose id equals the
 * constructor's categoryId. setCallback must run before bind, because building the pagers asks the
 * callback for a context, the category tree and the current tab.
 */
package com.bravano.vvportal.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import model.BookDetail;
import model.BookDetailListener;
import model.BookInfo;

import com.fudanpress.app.R;
import com.rd.PageIndicatorView;
import com.ruffian.library.widget.RImageView;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.course.ui.CourseDetailCallback;
import com.bravano.vvportal.course.ui.CourseDetailView;
import com.bravano.vvportal.course.ui.CoursePagerAdapter;
import com.bravano.vvportal.customview.StickyHeaderLayout;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import api.BookJsonParser;

import image.BookImageLoader;

import adapter.BookPagerAdapter;

import listener.BookClickListener;

import classroom.ClassroomInfo;
import menu.CategoryNode;
import resource.ResourceUtil;
import common.DeviceUtils;
import storage.ClientSession;
import storage.DbManager;

public class ClasshourDetailFragment extends ConstraintLayout implements CourseDetailView {
    private static String TAG = "ClassHourDetailFragment";

    /**
     * Host activity; used only to open the service link when the service cover is tapped, so it
     * must be set before that tap.
     */
    private CourseActivity activity;

    /**
     * Receives back taps and tab changes and supplies context, category tree and current tab; only
     * notifyReturnClick checks it for null, so the pager code needs it set first.
     */
    private CourseDetailCallback callback;

    private ConstraintLayout recomeLayout;
    private ConstraintLayout serviceLayout;
    private ImageButton backButton;
    private TextView titleText;
    private TextView recomeTitle;
    private TextView serviceTitle;
    /**
     * Lesson pager filled by CoursePagerAdapter; its height is computed in setViewPagerHight.
     */
    private ViewPager recomePager;
    /**
     * Related-books pager filled by BookPagerAdapter; pageIndicator is attached to this pager, not
     * to recomePager.
     */
    private ViewPager goodsPager;
    private PageIndicatorView pageIndicator;
    /**
     * Passed into each BookPagerAdapter when it is built, so a new listener only reaches adapters
     * created after it is set.
     */
    private BookClickListener listener = null;
    /**
     * These JSON fields come from book.extraJson in bind and are reset to null at the start of
     * every bind, so a book without extra JSON shows none of the previous book's data.
     */
    private JSONObject bookJson;

    private JSONArray relevantArray;
    private JSONObject serviceJson;
    private JSONObject recomeConfigJson;
    private RImageView serviceCover;

    /**
     * Id of the category node whose lessons size the lesson pager; setupTabs also passes it to
     * CoursePagerAdapter.
     */
    private int categoryId;

    /**
     * Inflation happens here, so every view field is bound as soon as the object exists.
     */
    public ClasshourDetailFragment(Context context,int category_id) {
        super(context);
        this.categoryId =category_id;
        initView(context);
    }

    /**
     * Searches at most three levels (top nodes, their children, their grandchildren) and returns a
     * list holding the first node whose id equals cur_id, or an empty list. A parent is checked
     * before its children, and a child with id -1 is skipped along with its children. For cur_id 7
     * with top node 2, child 5 and grandchild 7, the walk checks 2, then 5, then 7 and returns
     * [7]; deeper levels are never searched.
     */
    private ArrayList<CategoryNode> findNodeById( ArrayList<CategoryNode> categoryNodeList, int cur_id) {
        ArrayList<CategoryNode> arrayList = new ArrayList<>();

        int listSize = categoryNodeList.size();
        for (int i = 0; i < listSize ; i++) {
            CategoryNode categoryNode = categoryNodeList.get(i);

            if (cur_id == categoryNode.id){
                arrayList.add(categoryNode);
                return arrayList;
            }

            int levelSize = categoryNode.children.size();

            if(levelSize > 0 ){
                for (int j = 0; j < levelSize ; j++) {
                    CategoryNode level_k = (CategoryNode) categoryNode.children.get(j);
                    int levelId = categoryNode.children.get(j).id;
                    if(levelId == -1){
                        continue;
                    }else if (levelId == cur_id){
                        arrayList.add(level_k);
                        return arrayList;
                    }
                    int itemSize = level_k.children.size();

                    if (itemSize > 0){
                        for (int k = 0; k < level_k.children.size(); k++) {
                            CategoryNode item = (CategoryNode) level_k.children.get(k);

                            if (level_k.children.get(k).id == -1){
                                continue;
                            }else if (cur_id == item.id) {
                                arrayList.add(item);
                                return arrayList;
                            }
                        }
                    }

                }
            }
        }
        return arrayList;
    }

    private void bindViews(View view) {
        this.backButton = (ImageButton) view.findViewById(R.id.etbook_detail_back);
        this.titleText = (TextView) view.findViewById(R.id.etbook_detail_title);
        this.recomePager = (ViewPager) view.findViewById(R.id.vp_viewpage);
        this.recomeLayout = (ConstraintLayout) view.findViewById(R.id.view_class_hour_recome);
        this.recomeTitle = (TextView) view.findViewById(R.id.tv_goods_title);
        this.goodsPager = (ViewPager)view.findViewById(R.id.pager_goods_detail);
        this.pageIndicator = (PageIndicatorView)view.findViewById(R.id.indicator_goods_detail_book_relative);
        this.serviceLayout = (ConstraintLayout)view.findViewById(R.id.view_class_hour_service);
        this.serviceTitle = (TextView) view.findViewById(R.id.tv_service_title);
        this.serviceCover = (RImageView) view.findViewById(R.id.service_cover);
    }


    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout to this ConstraintLayout and
        // returns it, so view is the fragment itself.
        View view = View.inflate(context, R.layout.fragment_classhour_detail, this);
        Log.e(TAG, " >>> initView -- ClassHour  <<<");
        bindViews(view);
    }

    /**
     * Forwards back-button taps; with no callback set the tap does nothing.
     */
    private void notifyReturnClick() {
        if (null != callback) {
            callback.onReturnClick();
        }
    }

    @Override
    public void setActivity(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setCallback(CourseDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Same effect as setOnListener.
     */
    public void setListeners(BookClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnListener(BookClickListener listener) {
        this.listener = listener;
    }

    /**
     * Phones show 3 books per page and tablets 5, and the indicator is hidden when every book fits
     * on one page. With 4 books it shows on a phone (4 < 3 is false) and is hidden on a tablet (4
     * < 5).
     */
    private void setRecomeList(ArrayList<BookInfo> recomeList) {
        int size = recomeList.size();
        int adapterType = 2;
        int pageSize = 3;
        if (DeviceUtils.isTablet()) {
            pageSize = 5;
        }

        BookPagerAdapter adapter = new BookPagerAdapter(callback.getContext(), recomeList, pageSize, listener, adapterType);
        goodsPager.setAdapter(adapter);
        pageIndicator.setViewPager(goodsPager);
        pageIndicator.setVisibility(size < pageSize ? GONE : VISIBLE);
    }

    /**
     * The section is hidden when no recommend config was parsed, when recommend_status is 3, or
     * when it is 1 and recommendation is off in the application. && binds tighter than ||, so
     * status 3 hides it whatever the setting. Otherwise the title is t_name or a fixed default,
     * and the section is shown even when no related book parses.
     */
    private void updateRecomeView() {
       if (recomeConfigJson != null) {
           int recomeStatus = recomeConfigJson.optInt("recommend_status");
           if (recomeStatus == 1 && !BaseApplication.instance.recommendEnabled
                   || recomeStatus == 3) {
               recomeLayout.setVisibility(GONE);
               return;
           }

            String recomeTxt = recomeConfigJson.optString("t_name");
            recomeTxt = TextUtils.isEmpty(recomeTxt)? "为你推荐": recomeTxt;
            recomeTitle.setText(recomeTxt);
           ArrayList<BookInfo> recomeList = getRecomeBoolList();
           if (!recomeList.isEmpty()){
               setRecomeList(recomeList);
           }

           Log.e(TAG, " view_recome Visible  ");
           recomeLayout.setVisibility(VISIBLE);
        }else {
           Log.e(TAG, " view_recome Gone  ");
            recomeLayout.setVisibility(GONE);
       }
    }

    /**
     * Parses each object in relevantArray into a BookInfo using a database session and drops
     * entries the parser returns as null. Any exception ends the loop and is logged, so the result
     * holds the books parsed before the failure; the database is closed in finally either way.
     */
    private ArrayList<BookInfo> getRecomeBoolList() {
        ArrayList<BookInfo> bookInfos = new ArrayList<>();
        ClientSession session = null;
        try {
            if (relevantArray != null) {
                session = DbManager.getInstance().open();
                int size = relevantArray.length();
                if (size != 0) {
                    for (int i = 0; i < size; i++) {
                        JSONObject bookItem = relevantArray.getJSONObject(i);
                        if (bookItem != null) {
                            BookInfo bookInfo = BookJsonParser.parseBookInfo(session, bookItem);
                            if ( bookInfo != null){
                                bookInfos.add(bookInfo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getRecomeBoolList Error " + e);
        } finally {
            DbManager.getInstance().close();
            Log.e(TAG, "getRecomeBoolList BookListSize == "+bookInfos.size());
        }
        return bookInfos;
    }


    /**
     * The title is set only when the book has a name; otherwise the title view keeps its current
     * text and visibility. Each call replaces the back button's click handler.
     */
    private void setTitleBar(BookDetail bookDetail) {
        if ( !TextUtils.isEmpty(bookDetail.book.name) ){
            titleText.setText(bookDetail.book.name);
            titleText.setVisibility(VISIBLE);
        }

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyReturnClick();
            }
        });
    }


    /**
     * The related-books section is touched only when related data exists, and the service section
     * only when service data exists; otherwise each keeps the visibility it already had.
     */
    private void setUIViews(BookDetail bookDetail) {
        setTitleBar(bookDetail);
        if (relevantArray != null){
            Log.e(TAG, " bookRecomeJson Not Null  ");
            updateRecomeView();
        }
        if (serviceJson != null){
            Log.e(TAG, " bookServiceJson Not Null  ");
            setView_service(bookDetail);
        }else {
            Log.e(TAG, " bookServiceJson Data == Null  ");
        }
    }


    /**
     * Left empty: data changes and item selection are not handled by this view.
     */
    @Override
    public void onDataChanged(BookDetail o, boolean dataChanged) {

    }

    @Override
    public void onItemSelected(BookDetail bookDetail, int position) {

    }

    /**
     * Returns null, as do getNSLLView and getSTBView: this view supplies no title background,
     * sticky header or title bars.
     */
    @Override
    public View getTitleBgView() {
        return null;
    }

    @Override
    public StickyHeaderLayout getNSLLView() {
        return null;
    }

    @Override
    public SuperTitleBar[] getSTBView() {
        return null;
    }

    /**
     * Same setup as setupTabs, except that the adapter receives position instead of categoryId;
     * the pager height still comes from categoryId. Page selections go to the callback, then the
     * pager jumps to the callback's current tab without animation.
     */
    @Override
    public void setPagerAndCategory(BookDetail bookDetail, boolean hasCategory, int position) {
        Log.d(TAG," >>> setPagerAndCategoryId <<< ");
        if (hasCategory) {
            CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(callback.getContext(), new ArrayList<>(),
                    ResourceUtil.getString(R.string.s0032), false,
                    bookDetail, this.callback.getCategoryTree(), position);
            this.recomePager.setAdapter(pagerAdapter);
            setViewPagerHight(bookDetail);

            this.recomePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    callback.onTabSelected(i);
                }
            });

            this.recomePager.setCurrentItem(this.callback.getCurrentTab(),false);
        }
    }

    /**
     * Counts the children of the categoryId node that have a valid lesson and sets the pager
     * height to (count + 3) * 120 pixels at full width. With 4 valid lessons among 6 children, the
     * height is (4 + 3) * 120 = 840. findNodeById must find categoryId, because the first list
     * element is read directly, and the pager's layout params must be LinearLayout params.
     */
    private void setViewPagerHight(BookDetail bookDetail){
        int currentPosition = 3;
        int itemHight = 120;


        ArrayList<CategoryNode> nodes =  findNodeById(bookDetail.catalog.categories,categoryId);

        int totalSize = nodes.get(0).children.size();
        int totalNum = 0 ;
        for (int i = 0; i < totalSize; i++) {
            CategoryNode item = (CategoryNode) nodes.get(0).children.get(i);
            if (item.lesson != null && item.lesson.isValid()) {
                totalNum += 1;
            }
        }

        Log.d(TAG,"setViewPagerHight ItemSize== "+totalSize);
        Log.d(TAG,"setViewPagerHight vaildItems== "+totalNum);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recomePager.getLayoutParams();
        params.height = (totalNum+currentPosition) * itemHight ;
        Log.d(TAG,"setViewPagerHight height== "+params.height);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        recomePager.setLayoutParams(params);
    }



    /**
     * bind calls this with hasCategory true; when hasCategory is false nothing changes.
     */
    @Override
    public void setupTabs(BookDetail bookDetail, boolean hasCategory) {
        Log.d(TAG," >>> setPager <<< ");
        if(hasCategory){
            CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(callback.getContext(), new ArrayList<>(),
                    ResourceUtil.getString(R.string.s0032), false,
                    bookDetail, this.callback.getCategoryTree(), this.categoryId);
            this.recomePager.setAdapter(pagerAdapter);
            setViewPagerHight(bookDetail);


            this.recomePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    callback.onTabSelected(i);
                }
            });

            this.recomePager.setCurrentItem(this.callback.getCurrentTab(),false);
        }
    }

    @Override
    public void bind(BookDetail bookDetail, int i, BookDetailListener bookDetailListener, int status) {

        if (status == -1) {
            return;
        }

        if (bookDetail == null) {
            Log.e(TAG, "onSetViews >>> BookDetail is Empty. ");
        } else if (bookDetail.book != null) {
            try {
                // Clearing first keeps the previous book's JSON from surviving a missing extraJson
                // or a parse failure.
                bookJson = null;
                relevantArray = null;
                serviceJson = null;
                recomeConfigJson = null;
                if (bookDetail.book != null && bookDetail.book.extraJson != null) {
                    bookJson = new JSONObject(bookDetail.book.extraJson);
                    bookJson.optJSONObject("book");
                    recomeConfigJson = bookJson.optJSONObject("recommend_config");
                    serviceJson = bookJson.optJSONObject("service");
                    relevantArray = bookJson.optJSONArray("relevant");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setUIViews(bookDetail);
            setupTabs(bookDetail,true);
        }
    }

    /**
     * Reached only when serviceJson exists. The section is shown only if a recommend config was
     * also parsed, and that config supplies the s_name title, with a fixed default when it is
     * empty.
     */
    private void setView_service(BookDetail bookDetail){

       if (recomeConfigJson != null){
            String serviceTxt = recomeConfigJson.optString("s_name");
            serviceTxt = TextUtils.isEmpty(serviceTxt)? "为你推荐":serviceTxt;
            serviceTitle.setText(serviceTxt);


            if( serviceJson != null){
                String coverUrl = serviceJson.optString("cmn_news_cover");
                String serviceUrl = serviceJson.optString("url");
                // Copied into a final local so the anonymous click listener can capture it.
                final String url = serviceUrl;
                Log.d(TAG," coverUrl >>  "+coverUrl);
                Log.d(TAG," url >>  "+serviceUrl);

                serviceCover.setVisibility(VISIBLE);

                if (coverUrl != null) {
                    // Loads cmn_news_cover into the cover view using the book's cover options.
                    BookImageLoader.load(this, serviceCover, coverUrl, bookDetail.book.coverOption);

                } else {
                    serviceCover.setBackgroundResource(R.mipmap.etbook_detail_bg);
                }

                if (url != null){
                    serviceCover.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the URL read when this listener was attached, through the
                            // activity given to setActivity.
                            activity.openUrl(url);
                        }
                    });
                }

            }
            serviceLayout.setVisibility(VISIBLE);
        }else {
           serviceLayout.setVisibility(GONE);
       }
    }

    /**
     * No-ops: classroom events and refresh requests are ignored by this view.
     */
    @Override
    public void onEvent(ClassroomInfo event) {
    }

    @Override
    public void onRefresh() {
    }
}

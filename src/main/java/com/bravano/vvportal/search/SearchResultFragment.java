/*
 * Shows keyword search results in a grid, and when the app's search mode is nonzero it also offers
 * thirteen scope buttons, of which only those whose type id appears in the app info's search
 * scopes are shown. Searches run on the application executor through ApiRequests, and responses
 * are handed to SearchWorker along with requestTag. Results are read back from broadcasts whose
 * action names end in that same tag, and SearchReceiver handles them. In scoped mode, results are
 * cached per scope tag for a single keyword, with a total count, and grow by pages of 20. Success
 * broadcasts for a scope other than the selected one are dropped, and searchingScopes stops a
 * load-more broadcast from starting a second request for a scope that is already being searched.
 * The button list, tags, id map and selected scope are static, so every instance of the fragment
 * shares them.
 */
package com.bravano.vvportal.search;

import util.BroadcastHelper;
import util.TextUtil;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.multimedia.video.TouchHelperView;

import app.adapter.SearchResultAdapter;

import app.pricing.PriceUtil;

import app.session.SearchWorker;

import api.ApiRequests;
import api.CourseRequestCallback;

import logging.AppLogger;

import fragment.BaseFragment;

import decoration.ItemAnimatorImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

import history.SearchRecorder;

import listener.NewsItemListener;
import listener.SearchItemListener;

public class SearchResultFragment extends BaseFragment{
    /**
     * Visible scope buttons in their fixed layout order, rebuilt by initScopeButtons. Index 0 is
     * the default selection in onCreateView and applyKeyword.
     */
    private static ArrayList<TextView> scopeButtons = new ArrayList();
    /**
     * Tag of the selected scope, used as the key into resultCache and scopeIdMap. It is "" when no
     * returned type id matches a button.
     */
    private static String currentScope;
    @BindView(R.id.scope_button_1)
    TextView scopeBtn_1;
    @BindView(R.id.scope_button_4)
    TextView scopeBtn_4;
    @BindView(R.id.scope_button_10)
    TextView scopeBtn_10;
    @BindView(R.id.scope_button_13)
    TextView scopeBtn_13;
    @BindView(R.id.scope_button_23)
    TextView scopeBtn_23;
    @BindView(R.id.scope_button_24)
    TextView scopeBtn_24;
    @BindView(R.id.scope_button_60)
    TextView scopeBtn_60;
    @BindView(R.id.scope_button_21)
    TextView scopeBtn_21;
    @BindView(R.id.scope_button_37)
    TextView scopeBtn_37;
    @BindView(R.id.scope_button_35)
    TextView scopeBtn_35;
    @BindView(R.id.scope_button_39)
    TextView scopeBtn_39;
    @BindView(R.id.scope_button_42)
    TextView scopeBtn_42;
    @BindView(R.id.scope_button_34)
    TextView scopeBtn_34;
    /**
     * Scope tags loaded from string resources. onScopeBtnClick sets currentScope from a clicked
     * button's view tag, so those view tags must equal these strings or the cache and id lookups
     * miss.
     */
    private static String scopeTag1;
    private static String scopeTag4;
    private static String scopeTag10;
    private static String scopeTag13;
    private static String scopeTag23;
    private static String scopeTag24;
    private static String scopeTag60;
    private static String scopeTag21;
    private static String scopeTag37;
    private static String scopeTag35;
    private static String scopeTag39;
    private static String scopeTag42;
    private static String scopeTag34;
    /**
     * Maps each scope tag to the numeric type id that is sent with a scoped search and compared
     * against the id carried in a success broadcast.
     */
    private static Hashtable<String, Integer> scopeIdMap;
    private SearchReceiver searchReceiver;
    private SearchItemListener itemListener;
    /**
     * Last keyword searched or applied. It is saved under "word" in instance state and is also the
     * key for cached results.
     */
    private String keyword;
    /**
     * Built in onCreate from the class name plus KEY_TAG. It suffixes the broadcast actions and is
     * used to cancel this fragment's requests.
     */
    private String requestTag;
    private int companyId;
    private TouchHelperView touchView;
    private RecyclerView resultList;
    private TextView countView;
    private Unbinder unbinder;
    /**
     * defaultAdapter serves every scope except scopeTag60, which uses alternateAdapter.
     * currentAdapter is whichever of the two is attached to resultList.
     */
    private SearchResultAdapter defaultAdapter;
    private SearchResultAdapter alternateAdapter;
    private SearchResultAdapter currentAdapter;
    /**
     * Set in onAttachContext and cleared in onDetach.
     */
    private CourseActivity host;
    @BindView(R.id.scope_btn_panel)
    ConstraintLayout scopeBtnPanel;
    @BindView(R.id.scope_select_panel)
    View scopeSelectPanel;
    /**
     * Per scope tag, the inner table maps keyword to the ArrayList of items and keyword+"_count"
     * to the Integer total reported by the server.
     */
    private Hashtable<String, Hashtable<String, ArrayList>> resultCache;
    /**
     * Scope tags that have a request in flight. Only the presence of the key matters; the string
     * value is never read.
     */
    private Hashtable<String, String> searchingScopes;
    private NewsItemListener actionListener;

    /**
     * Builds the view in a fixed order: it registers the receiver, creates both adapters with the
     * listeners given to setListeners, and binds the views. Only then does it set up scopes,
     * because initScopeButtons and highlightScope touch bound views.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Needs requestTag, which onCreate sets before onCreateView runs.
        registerReceiver();
        resultList = v.findViewById(R.id.rv_search_result);
        countView = v.findViewById(R.id.tv_search_result_count);
        touchView = v.findViewById(R.id.ctl_touch_view_search_result);
        touchView.setCallback(new TouchHelperView.TouchCallback() {
            @Override
            public void onTouchUp() {
                host.onResultTouchUp();
            }

            @Override
            public void onTouchDown() {
                host.onResultTouchDown();
            }
        });
        resultList.setHasFixedSize(true);
        GridLayoutManager layoutManager = PriceUtil.createGridLayoutManager(host);
        resultList.setLayoutManager(layoutManager);
        // The adapters take the listener values they see here, so a later setListeners call does
        // not reach them.
        defaultAdapter = new SearchResultAdapter(host, null, itemListener,actionListener);
        alternateAdapter = new SearchResultAdapter(host, null, itemListener,actionListener);
        resultList.setItemAnimator(new ItemAnimatorImpl());
        unbinder = ButterKnife.bind(this, v);
        v.setClickable(true);

        // In this mode currentAdapter is fixed to defaultAdapter, and showResultsWithCount
        // attaches it when the first results arrive.
        if(BaseApplication.instance.appInfo.searchMode==0){//非组件检索
            scopeSelectPanel.setVisibility(View.GONE);
            currentAdapter = defaultAdapter;
        }else{//组件检索
            scopeSelectPanel.setVisibility(View.VISIBLE);
            initScopeButtons();
            // The list is empty when no server type id matches a button. currentScope then stays
            // "", and refreshAdapter falls back to defaultAdapter.
            if(scopeButtons.size()>0){
                //选中第一个button
                TextView firstItem = scopeButtons.get(0);
                highlightScope(firstItem);
            }
            refreshAdapter();
        }
        // A keyword restored from saved state overrides the one from the arguments.
        if(savedInstanceState != null) {
            keyword = savedInstanceState.getString("word");
        }
        if(!TextUtils.isEmpty(keyword)) {
            // In scoped mode this keyword already equals this.keyword, so applyKeyword goes to
            // showCachedResults. The fresh cache has no entry, so that starts a search.
            applyKeyword(keyword);
        }
        // The root consumes every touch so that touches do not reach views underneath.
        v.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
        return v;
    }

    @Override
    public void onDestroyView() {
        // Cancels outstanding requests with this tag and unregisters the receiver that
        // onCreateView registered, which keeps registration paired with each view.
        BaseApplication.instance.cancelRequests(requestTag);
        BroadcastHelper.unregister(searchReceiver);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same "word" key in onCreateView.
        outState.putString("word", keyword);
    }

    @Override
    protected void onAttachContext(Context context) {
        // The cast throws ClassCastException if the fragment is hosted by an activity that is not
        // a CourseActivity.
        host = (CourseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments the current time stands in for the tag. For example, a KEY_TAG of 42
        // gives the requestTag "SearchResultFragment42".
        long time;
        if(bundle != null) {
            keyword = bundle.getString("KEY_DATA");
            time = bundle.getLong("KEY_TAG");
            companyId = bundle.getInt("KEY_COMPANY_ID");
        } else {
            time = System.currentTimeMillis();
        }
        requestTag = getClass().getSimpleName() + time;
    }

    /**
     * The three tag-suffixed actions reach only this instance. The login and logout actions carry
     * no suffix, so every instance receives them.
     */
    private void registerReceiver() {
        searchReceiver = new SearchReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_search_success" + requestTag);
        intentFilter.addAction("search_search_fail" + requestTag);
        intentFilter.addAction("search_add_more" + requestTag);
        intentFilter.addAction("global_login_notify");
        intentFilter.addAction("logout_success");
        BroadcastHelper.register(searchReceiver, intentFilter);
    }

    /**
     * Routes broadcasts: success updates the cache and the list, failure notifies the host, a
     * login change repeats the search, and load-more requests the next page.
     */
    class SearchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null) {
                if(action.equals("search_search_success" + requestTag)) {
                    // In scoped mode the list ends with four trailer entries: scope id, keyword,
                    // page and total count. For example, a size of 22 means items at 0 to 17, the
                    // scope id at 18, the keyword at 19, the page at 20 and the count at 21.
                    ArrayList searchResultList = (ArrayList) intent.getSerializableExtra("KEY_WORKER_DATA");
                    if(BaseApplication.instance.appInfo.searchMode !=0) {//组件检索
                        try {
                            // A list too short to hold the trailer is ignored.
                            if(searchResultList != null && searchResultList.size()>=4) {
                                //丢弃不属于当前组件的结果
                                int reqScopeId = (int) searchResultList.get(searchResultList.size()-4);
                                int currentScopeId = scopeIdMap.get(currentScope);
                                if(reqScopeId!=currentScopeId) {
                                    return;
                                }
                            }else{
                                return;
                            }
                            Hashtable result_hashtable = resultCache.get(currentScope);
                            String searchedKeyword = (String) searchResultList.get(searchResultList.size()-3);
                            // Results for a keyword other than the current one are ignored, so a
                            // late response to an earlier search cannot overwrite newer results.
                            if(searchedKeyword!=null&&searchedKeyword.length()>0&&searchedKeyword.equals(keyword)) {
                                int count = (int)searchResultList.get(searchResultList.size()-1);
                                // Clearing before the first store drops results for any earlier
                                // keyword, so each scope holds only one keyword.
                                if(!result_hashtable.containsKey(keyword)) {
                                    //不存在旧数据，直接存入新数据
                                    result_hashtable.clear();
                                    // Each remove takes the current last element, so four of them
                                    // strip the whole trailer and leave only the items.
                                    searchResultList.remove(searchResultList.size()-1);
                                    searchResultList.remove(searchResultList.size()-1);
                                    searchResultList.remove(searchResultList.size()-1);
                                    searchResultList.remove(searchResultList.size()-1);
                                    result_hashtable.put(keyword, searchResultList);
                                    result_hashtable.put(keyword+"_count", count);
                                    showResultsWithCount(searchResultList, count);
                                }else{
                                    ArrayList cachedResults = (ArrayList) result_hashtable.get(keyword);
                                    // Counts the pages already cached as ceil(size/20). For
                                    // example, 45 cached items give 3 pages, so a response for
                                    // page 4 is appended, while page 3 or lower is treated as
                                    // already held and ignored.
                                    int pages = cachedResults.size() / 20;
                                    if(cachedResults.size()%20>0){
                                        pages++;
                                    }
                                    int receivedPage = (int) searchResultList.get(searchResultList.size()-2);
                                    if(receivedPage>pages) {
                                        //存在旧数据，但是是新加载的，则存入
                                        searchResultList.remove(searchResultList.size()-1);
                                        searchResultList.remove(searchResultList.size()-1);
                                        searchResultList.remove(searchResultList.size()-1);
                                        searchResultList.remove(searchResultList.size()-1);
                                        cachedResults.addAll(searchResultList);
                                        result_hashtable.put(keyword+"_count", count);
                                        showResultsWithCount(cachedResults, count);
                                    }
                                }
                            }
                        }catch(Exception e) {
                            e.printStackTrace();
                        }
                    }else{//传统检索
                        // In plain mode the list is shown as received, and the count is taken from
                        // its size.
                        showResults(searchResultList);
                    }
                } else if(action.equals("search_search_fail" + requestTag)) {
                    host.onSearchError();
                } else if(action.equals("global_login_notify") || action.equals("logout_success")) {
                    // Re-runs the current keyword after a login or logout. It does nothing if no
                    // keyword is set yet.
                    retryKeywordSearch();
                } else if(action.equals("search_add_more" + requestTag)) {
                    // Acts only if the broadcast's scope, keyword and tag all match this
                    // fragment's current state. It is skipped while that scope already has a
                    // request in flight, which prevents duplicate page requests.
                    if(BaseApplication.instance.appInfo.searchMode !=0) {//组件检索，重复加载过滤
                        String reqScope = intent.getStringExtra("broad_tag_scope");
                        String reqKeyword = intent.getStringExtra("broad_tag_keyword");
                        String reqFrag = intent.getStringExtra("broad_tag_volleytag");
                        // equals returns false for a null extra, so a broadcast missing the scope
                        // is ignored.
                        if(currentScope.equals(reqScope)&&keyword.equals(reqKeyword)&&requestTag.equals(reqFrag)) {
                            if(searchingScopes.containsKey(reqScope)) {
                                return;
                            }
                            searchByKeyword(keyword);
                        }
                    }
                }
            }
        }
    }

    private void retryKeywordSearch() {
        if(!TextUtils.isEmpty(keyword)) {
            searchByKeyword(keyword);
        }
    }

    /**
     * Must be called before onCreateView, because the adapters are constructed with these values.
     */
    public void setListeners(SearchItemListener itemListener, NewsItemListener actionListener) {
        this.itemListener = itemListener;
        this.actionListener = actionListener;
    }

    /**
     * Rebuilds the tags, the id map, an empty cache per scope and an empty in-flight table, then
     * shows the buttons whose id appears in appInfo.searchScopes. The first visible button in the
     * order 1, 4, 10, 13, 23, 24, 60, 21, 37, 35, 39, 42, 34 becomes currentScope.
     */
    private void initScopeButtons(){
        scopeTag1 = getResources().getString(R.string.search_component_scope_btn_tag_1);
        scopeTag4 = getResources().getString(R.string.search_component_scope_btn_tag_4);
        scopeTag10 = getResources().getString(R.string.search_component_scope_btn_tag_10);
        scopeTag13 = getResources().getString(R.string.search_component_scope_btn_tag_13);
        scopeTag23 = getResources().getString(R.string.search_component_scope_btn_tag_23);
        scopeTag24 = getResources().getString(R.string.search_component_scope_btn_tag_24);
        scopeTag60 = getResources().getString(R.string.search_component_scope_btn_tag_60);
        scopeTag21 = getResources().getString(R.string.search_component_scope_btn_tag_21);
        scopeTag37 = getResources().getString(R.string.search_component_scope_btn_tag_37);
        scopeTag35 = getResources().getString(R.string.search_component_scope_btn_tag_35);
        scopeTag39 = getResources().getString(R.string.search_component_scope_btn_tag_39);
        scopeTag42 = getResources().getString(R.string.search_component_scope_btn_tag_42);
        scopeTag34 = getResources().getString(R.string.search_component_scope_btn_tag_34);
        scopeIdMap = new Hashtable<>();
        scopeIdMap.put(scopeTag1, 1);
        scopeIdMap.put(scopeTag4, 4);
        scopeIdMap.put(scopeTag10, 10);
        scopeIdMap.put(scopeTag13, 13);
        scopeIdMap.put(scopeTag23, 23);
        scopeIdMap.put(scopeTag24, 24);
        scopeIdMap.put(scopeTag60, 60);
        scopeIdMap.put(scopeTag21, 21);
        scopeIdMap.put(scopeTag37, 37);
        scopeIdMap.put(scopeTag35, 35);
        scopeIdMap.put(scopeTag39, 39);
        scopeIdMap.put(scopeTag42, 42);
        scopeIdMap.put(scopeTag34, 34);
        // Recreating the tables here discards any previously cached results.
        resultCache = new Hashtable<>();
        resultCache.put(scopeTag1, new Hashtable());
        resultCache.put(scopeTag4, new Hashtable());
        resultCache.put(scopeTag10, new Hashtable());
        resultCache.put(scopeTag13, new Hashtable());
        resultCache.put(scopeTag23, new Hashtable());
        resultCache.put(scopeTag24, new Hashtable());
        resultCache.put(scopeTag60, new Hashtable());
        resultCache.put(scopeTag21, new Hashtable());
        resultCache.put(scopeTag37, new Hashtable());
        resultCache.put(scopeTag35, new Hashtable());
        resultCache.put(scopeTag39, new Hashtable());
        resultCache.put(scopeTag42, new Hashtable());
        resultCache.put(scopeTag34, new Hashtable());
        searchingScopes = new Hashtable<>();
        //获取可选的检索类型id
        ArrayList<AppInfoRespBean.SearchScopeInfo.SearchScopeItem> scopes = BaseApplication.instance.appInfo.searchScopes;
        int scopesLen = scopes.size();
        ArrayList<Integer> scopeIds = new ArrayList();
        if(scopesLen>0) {
            for(int i=0;i<scopesLen;i++) {
                scopeIds.add(scopes.get(i).typeId);
            }
        }
        //比较接口返回的类型id和界面按钮对应的类型id，隐藏无对应的按钮
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(scopeBtnPanel);
        scopeButtons.clear();
        // Resetting to "" lets the empty checks below pick only the first visible button.
        currentScope = "";
        if(scopeIds.contains(scopeIdMap.get(scopeTag1))){
            scopeBtn_1.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_1);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag1;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_1, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag4))){
            scopeBtn_4.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_4);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag4;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_4, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag10))){
            scopeBtn_10.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_10);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag10;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_10, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag13))){
            scopeBtn_13.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_13);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag13;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_13, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag23))){
            scopeBtn_23.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_23);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag23;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_23, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag24))){
            scopeBtn_24.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_24);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag24;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_24, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag60))){
            scopeBtn_60.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_60);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag60;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_60, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag21))){
            scopeBtn_21.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_21);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag21;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_21, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag37))){
            scopeBtn_37.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_37);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag37;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_37, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag35))){
            scopeBtn_35.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_35);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag35;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_35, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag39))){
            scopeBtn_39.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_39);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag39;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_39, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag42))){
            scopeBtn_42.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_42);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag42;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_42, View.GONE);
        }
        if(scopeIds.contains(scopeIdMap.get(scopeTag34))){
            scopeBtn_34.setVisibility(View.VISIBLE);
            scopeButtons.add(scopeBtn_34);
            if(currentScope==null||currentScope.length()<=0) {
                currentScope = scopeTag34;
            }
        }else {
            constraintSet.setVisibility(R.id.scope_button_34, View.GONE);
        }
        constraintSet.applyTo(scopeBtnPanel);
    }

    /**
     * Posts to the UI thread, resets all thirteen buttons to the unfocused colour, then gives the
     * focus colour to the passed view, which must be a TextView.
     */
    private void highlightScope(View view) {
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scopeBtn_1.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_4.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_10.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_13.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_23.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_24.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_60.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_21.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_37.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_35.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_39.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_42.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                scopeBtn_34.setTextColor(getResources().getColor(R.color.search_scope_txt_unfocus));
                ((TextView) view).setTextColor(getResources().getColor(R.color.search_scope_txt_focus));
            }
        });
    }

    /**
     * Also called directly by applyKeyword with the first button. The scope must be set before
     * showCachedResults, which reads currentScope.
     */
    @OnClick({R.id.scope_button_1,R.id.scope_button_4,R.id.scope_button_10,R.id.scope_button_13,R.id.scope_button_23,R.id.scope_button_24,R.id.scope_button_60,R.id.scope_button_21,R.id.scope_button_37,R.id.scope_button_35,R.id.scope_button_39,R.id.scope_button_42,R.id.scope_button_34})
    public void onScopeBtnClick(View v) {
        AppLogger.log("【组件检索】组件切换 view="+v.getTag());
        highlightScope(v);
        setCurrentScope(v.getTag().toString());
        showCachedResults();
    }

    private void setCurrentScope(String tag) {
        currentScope = tag;
    }

    /**
     * A count of -1 tells showResultsWithCount to display the list size instead.
     */
    private void showResults(ArrayList searchResultList) {
        showResultsWithCount(searchResultList, -1);
    }

    /**
     * Null lists are ignored. In scoped mode refreshAdapter attaches the adapter for currentScope
     * first; with a count of -1 and 15 items, the count text shows 15.
     */
    private void showResultsWithCount(ArrayList searchResultList, int count) {
        if(searchResultList != null) {
            if(BaseApplication.instance.appInfo.searchMode!=0){
                refreshAdapter();
            }else {
                resultList.setAdapter(currentAdapter);
            }
            // The keyword is set on the adapter before its items are replaced.
            currentAdapter.keyword = keyword;
            currentAdapter.setItems(searchResultList);
            Resources resources = getResources();
            if(count>=0){
                TextUtil.setText(countView, String.format(resources.getString(R.string.sts_19016), count));
            }else {
                TextUtil.setText(countView, String.format(resources.getString(R.string.sts_19016), searchResultList.size()));
            }
        }
    }

    /**
     * Returning true consumes every touch event sent to the root view.
     */
    private static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    /**
     * The three arguments are read back in onCreate, where the tag becomes part of requestTag.
     */
    public static SearchResultFragment newInstance(String keyword, long tag, int companyId) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA", keyword);
        bundle.putLong("KEY_TAG", tag);
        bundle.putInt("KEY_COMPANY_ID", companyId);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    /**
     * Chooses alternateAdapter for scopeTag60 and defaultAdapter otherwise, and reattaches only
     * when the choice changes. Exceptions such as a null currentScope are printed and the adapter
     * is left as it was.
     */
    private void refreshAdapter(){
        try{
            SearchResultAdapter adapter = currentScope.equals(scopeTag60)?alternateAdapter:defaultAdapter;
            if(currentAdapter==null||currentAdapter!=adapter) {
                currentAdapter = adapter;
                resultList.setAdapter(currentAdapter);
            }
            // The adapter is given the current scope and tag each time, even when it is not
            // reattached.
            currentAdapter.scope = currentScope;
            currentAdapter.volleyTag = requestTag;
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * On a cache hit for the current keyword it shows the stored list and its stored count;
     * otherwise it starts a search for this scope.
     */
    private void showCachedResults(){
        try{
            Hashtable result_hashtable = resultCache.get(currentScope);
            //检查结果缓存
            if(result_hashtable.size()!=0&&result_hashtable.containsKey(keyword)){
                showResultsWithCount((ArrayList)result_hashtable.get(keyword), (Integer) result_hashtable.get(keyword+"_count"));
            }else{
                searchByKeyword(keyword);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Only the adapters and the count text are cleared. resultCache is untouched, so switching
     * scope can show the old results again.
     */
    public void clearResults() {
        alternateAdapter.clearItems();
        defaultAdapter.clearItems();
        countView.setText("");
    }
    /**
     * Offline, it reports an error without changing the keyword. Online, it records the keyword
     * and runs performSearch on the executor, off the calling thread.
     */
    public void searchByKeyword(String keyword) {
        if(ApiRequests.isNetworkConnected()) {
            this.keyword = keyword;
            BaseApplication.instance.executor.execute(() ->{
                performSearch(keyword);
            });
        } else {
            host.onSearchError();
        }
    }
    /**
     * Plain mode always requests page 1. Scoped mode works out the next page from the cache and
     * marks the scope as in flight until the callback arrives.
     */
    private void performSearch(String keyword) {
        try {
            if(BaseApplication.instance.appInfo.searchMode ==0) {//非组件检索
                ApiRequests.searchByKeyWord(requestTag, keyword, 1, new CourseRequestCallback() {
                    @Override
                    public void onResponse(String data, Map<String, String> headers) {
                        SearchRecorder.saveKeyword(keyword);
                        SearchWorker.handleSearchResult(91, data, requestTag);
                    }

                    @Override
                    public void onError(Throwable error) {
                        host.onSearchError();
                    }
                });
            }else{//组件检索
                int scopeId = scopeIdMap.get(currentScope);
                boolean alternative = currentScope.equals(scopeTag60)?true:false;//是否为type=60的检索
                // Scope 60 pages are zero-based and the others one-based. For example, with 45
                // items cached for a normal scope the request is for page 1+3=4, and with 40
                // cached for scope 60 it is for page 0+2=2.
                int lastPage = alternative ? 0 : 1;
                Hashtable result_hashtable = resultCache.get(currentScope);
                //检查是否已到达最后一页
                ArrayList cachedResults = (ArrayList) result_hashtable.get(keyword);
                if(cachedResults!=null&&cachedResults.size()>0){
                    if(result_hashtable.containsKey(keyword+"_count")) {
                        int totalCount = (int) result_hashtable.get(keyword+"_count");
                        // Stops once the cache holds the reported total. A total of 0 never stops
                        // the request.
                        if(totalCount>0&&cachedResults.size()>=totalCount) {
                            return;
                        }
                    }
                    int pages = cachedResults.size() / 20;
                    if(cachedResults.size()%20>0){
                        pages++;
                    }
                    lastPage+=pages;
                }
                // The scope is copied so the callback clears the scope that started the request,
                // even if the user has switched scopes since.
                String scopeString = currentScope;
                searchingScopes.put(scopeString, "scope_searching");
                ApiRequests.search(scopeId, requestTag, keyword, lastPage, 20, companyId, alternative, new CourseRequestCallback() {
                    @Override
                    public void onResponse(String data, Map<String, String> headers) {
                        searchingScopes.remove(scopeString);
                        int searchType=Integer.MIN_VALUE;
                        int serverPage=-1;
                        try{
                            // The page and type come from the X-DT header's JSON. If the header is
                            // missing or cannot be parsed, the type stays MIN_VALUE and the page
                            // stays -1.
                            String typeStr = headers.get("X-DT");
                            JSONObject json = new JSONObject(typeStr);
                            searchType = json.optInt("type",Integer.MIN_VALUE);
                            serverPage = json.optInt("page",0);
                            AppLogger.log("【组件检索】检索结果类型=["+searchType+"] 页码=["+serverPage+"]");
                        }catch(Exception e){}
                        // A zero-based scope 60 page is shifted to one-based so the receiver's
                        // page comparison works. For example, server page 2 becomes 3 against 40
                        // cached items, which is 2 pages, so the results are appended.
                        if(alternative){
                            serverPage++;
                        }else{
                            serverPage+=0;
                        }
                        SearchRecorder.saveKeyword(keyword);
                        // The page, type, keyword and flag travel with requestTag to SearchWorker.
                        SearchWorker.handleScopeSearchResult(91, data, requestTag, alternative, keyword, searchType, serverPage);
                    }
                    @Override
                    public void onError(Throwable error) {
                        searchingScopes.remove(scopeString);
                        host.onSearchError();
                        error.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            host.onSearchError();
        }
    }

    /**
     * A null or empty keyword is ignored, and scoped mode does nothing while no scope button is
     * visible. A new keyword is stored and then selects the first button, whose cache has no entry
     * for it, so a search starts.
     */
    public void applyKeyword(String keyword){
        if(keyword!=null && keyword.length()>0) {
            if(BaseApplication.instance.appInfo.searchMode ==0) {//非组件检索
                searchByKeyword(keyword);
            }else {//组件检索
                if (scopeButtons != null && scopeButtons.size() > 0) {
                    if(keyword.equals(this.keyword)){
                        showCachedResults();
                    }else {
                        this.keyword = keyword;
                        onScopeBtnClick(scopeButtons.get(0));
                    }
                }
            }
        }
    }
}

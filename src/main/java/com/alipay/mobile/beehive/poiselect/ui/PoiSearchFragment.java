/*
 * Searches places by keyword and hands the chosen one back to the page that opened it. Typing is
 * debounced by 500 ms through keywordTask, and getKeyWordToSearch calls doSearch only for a
 * non-empty keyword that differs from query. doSearch replaces the list with page 0, and loadMore
 * appends the page in nextPage while hasMore and canRefresh allow. Every request reuses the
 * caller's appKey, poiType, city and coordinates from the arguments bundle, and selectItem pops
 * this page and passes the item to the target fragment's onSearchItemSelected.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.poiselect.util.PoiMdapUtil;
import com.alipay.mobile.beehive.util.MicroServiceUtil;
import com.alipay.mobile.commonui.widget.APEditText;
import com.alipay.mobile.commonui.widget.APSocialSearchBar;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

/**
 * 地点搜索页：按关键字搜（输入停顿 500ms、按键盘搜索或点"搜索"），结果每页 20 个，滚到底加载下一页。
 * 选中一个地点交给打开它的选地点页（target fragment）并返回。
 * 参数：选地点页的参数，加上 latitude、longitude（搜它附近）与 city
 */
public class PoiSearchFragment extends Fragment {
    static final String TAG = "poiselect_PoiSearchFragment";

    /**
     * Cleared when a request is sent; loadMore does nothing while it is false.
     */
    boolean canRefresh = true;
    boolean hasMore;
    int nextPage;
    /**
     * The last keyword searched; loadMore pages with it, and selectItem passes it back as the
     * keyword.
     */
    String query;
    APSocialSearchBar searchBar;

    private ListView listView;
    private View footer;
    private final PoiListAdapter adapter = new PoiListAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks can cancel the pending run before each new post.
     */
    private final Runnable keywordTask = new PoiSearchKeywordRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beehive_poi_search, container, false);
        searchBar = (APSocialSearchBar) view.findViewById(R.id.poi_search_bar);
        listView = (ListView) view.findViewById(R.id.poi_search_list);
        footer = view.findViewById(R.id.poi_search_footer);
        APEditText searchInput = (APEditText) searchBar.getSearchInputEdit();
        searchBar.getBackButton().setOnClickListener(new PoiSearchBackClickListener(this, searchInput));
        searchInput.setOnEditorActionListener(new PoiSearchEditorActionListener(this, searchInput));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts the 500 ms wait, so only the final text triggers a search.
                mHandler.removeCallbacks(keywordTask);
                mHandler.postDelayed(keywordTask, 500);
            }
        });
        view.findViewById(R.id.poi_search_button).setOnClickListener(new PoiSearchKeywordClickListener(this, searchInput));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                selectItem(position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With an empty adapter the bound is -1, so every idle stop calls loadMore, which
                // returns unless a next page is expected.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= adapter.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending search must not run once the views it updates are gone.
        mHandler.removeCallbacks(keywordTask);
    }

    /**
     * 输入框里的关键字与当前的不同时搜索
     */
    void getKeyWordToSearch() {
        String keyword = searchBar.getSearchInputEdit().getText().toString().trim();
        // Empty input is ignored rather than clearing the results, and retyping the current
        // keyword sends nothing.
        if (!TextUtils.isEmpty(keyword) && !keyword.equals(query)) {
            query = keyword;
            doSearch(query);
        }
    }

    /**
     * 搜第一页，结果替换列表
     */
    void doSearch(String keyword) {
        GeocodeService geocodeService = MicroServiceUtil.getMicroService(GeocodeService.class);
        if (geocodeService == null) {
            return;
        }
        PoiMdapUtil.onSearchBtnClick(keyword);
        // Paging restarts at page 0, and hasMore is cleared so loadMore waits for this search.
        nextPage = 0;
        hasMore = false;
        canRefresh = false;
        adapter.setKeyword(keyword);
        footer.setVisibility(View.VISIBLE);
        geocodeService.searchpoi(getActivity().getApplicationContext(), getArguments().getString("appKey"),
                new PoiSearchFirstPageListener(this), buildRequest(keyword, 0));
    }

    void loadMore() {
        GeocodeService geocodeService = MicroServiceUtil.getMicroService(GeocodeService.class);
        if (!hasMore || !canRefresh || geocodeService == null) {
            return;
        }
        canRefresh = false;
        footer.setVisibility(View.VISIBLE);
        geocodeService.searchpoi(getActivity().getApplicationContext(), getArguments().getString("appKey"),
                new PoiSearchMorePageListener(this), buildRequest(query, nextPage));
    }

    private SearchPoiRequest buildRequest(String keyword, int page) {
        Bundle args = getArguments();
        SearchPoiRequest request = new SearchPoiRequest();
        request.setKeywords(keyword);
        // The city is always set, even when null; coordinates are added only when both were
        // supplied, since -999999 is the default for a missing key.
        request.setCity(args.getString("city"));
        double latitude = args.getDouble("latitude", -999999);
        double longitude = args.getDouble("longitude", -999999);
        if (latitude != -999999 && longitude != -999999) {
            request.setLatlng(new LatLonPoint(latitude, longitude));
        }
        if (!TextUtils.isEmpty(args.getString("poiType"))) {
            request.setTypes(args.getString("poiType"));
        }
        // Shares the list page's page size, so paging and click logging both use 20.
        request.setPagesize(PoiListFragment.PAGE_SIZE);
        request.setPagenum(page);
        return request;
    }

    /**
     * append 为 false 时替换整个列表
     */
    void updateList(List<PoiItem> poiItems, boolean append) {
        if (!append) {
            adapter.clear();
        }
        adapter.addAll(poiItems);
    }

    void finishRefresh() {
        footer.setVisibility(View.GONE);
    }

    void hideKeyboard(Activity activity, APEditText searchInput) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    void selectItem(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        PoiItem item = adapter.getItem(position);
        Bundle args = getArguments();
        // Uses the same arithmetic as the list page: position 21 logs index 1 on page 1. Missing
        // coordinates are logged as 0.
        PoiMdapUtil.onPoiItemClick(item, position % PoiListFragment.PAGE_SIZE, position / PoiListFragment.PAGE_SIZE,
                args.getDouble("longitude"), args.getDouble("latitude"));
        hideKeyboard(getActivity(), (APEditText) searchBar.getSearchInputEdit());
        PoiListFragment listFragment = (PoiListFragment) getTargetFragment();
        // The page is popped first; with no target, or with an item that has no coordinates, the
        // search simply closes with nothing selected.
        getFragmentManager().popBackStack();
        if (listFragment != null && item.getLatLonPoint() != null) {
            listFragment.onSearchItemSelected(item, query);
        }
    }
}

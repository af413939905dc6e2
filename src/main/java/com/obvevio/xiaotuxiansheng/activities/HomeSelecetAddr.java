/*
 * Lets the user pick a coordinate by place search, by the search history or by the current fix,
 * and hands it back to the caller. onCreate wires the result list, the search box and the history
 * panel, then starts the location client. Typing or changing the city sends a city-scoped POI
 * query whose asynchronous answer refills the list shared with the adapter, while an empty box
 * swaps the results for the stored history. The location callback stops the client after each fix
 * and keeps lat and lng, which the current-location row returns only once located is true.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.POI_adapter;
import com.obvevio.xiaotuxiansheng.utils.MapBaiduUtil;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地址: a keyword search for a place in a city, the search history and the current location.
 * Picking a place or the current location answers RESULT (2) with the double extras "latitude"
 * and "longitude", which HomeMapFragment and MyMapAddressActivity read.
 */
public class HomeSelecetAddr extends BaseFragmentActivity implements BDLocationListener {

    /**
     * Result code handed to setResult by back; the title back button finishes without calling
     * setResult at all.
     */
    private static final int RESULT = 2;
    /** The history is kept newest first, one keyword a line, in the app's preferences. */
    private static final String HISTORY_KEY = "addr_history";
    /**
     * saveHistory writes at most this many keywords, so adding an eleventh distinct keyword drops
     * the oldest one.
     */
    private static final int HISTORY_MAX = 10;

    @BindView(R.id.title_cart_title)
    TextView Title_name;
    @BindView(R.id.select_addr_detail)
    TextView Local_Detail;
    @BindView(R.id.select_addr_city)
    TextView local_City;
    @BindView(R.id.select_addr_searchimg)
    ImageView Image_Search;
    @BindView(R.id.select_addr_edit)
    EditText Edit_Search;
    @BindView(R.id.select_addr_recycle)
    ListView mListView;
    @BindView(R.id.select_addr_history)
    LinearLayout searchRecordsLl;

    /**
     * Shown in place of the list when a search returns nothing; it is looked up with findViewById
     * rather than bound by ButterKnife.
     */
    private TextView noResult;
    private LocationClient mLocationClient;
    private PoiSearch mPoiSearch;
    private POI_adapter mAdapter;
    /** Each entry holds name, addr, latitude and longitude, as in BDLocation_POI. */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    /**
     * Set only by onReceiveLocation on a usable fix; until then a tap on the current-location row
     * restarts locating instead of returning lat and lng.
     */
    private boolean located;
    /**
     * Last usable fix, meaningful only while located is true.
     */
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK is initialized before the layout is inflated and before PoiSearch is
        // created in initSearch.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_home_selecet_addr);
        ButterKnife.bind(this);
        Title_name.setText("选择地址");
        noResult = findViewById(R.id.select_addr_none);
        // The adapter is created before the search listeners, since both search and the result
        // callback touch mAdapter.
        initList();
        initSearch();
        showHistory();
        // Locating starts last, after the views that show the fix have been bound.
        initLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed so no later fix reaches this finished activity; the client is
        // stopped only if still running, because onReceiveLocation stops it after each fix.
        mPoiSearch.destroy();
        mLocationClient.unRegisterLocationListener(this);
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @OnClick({R.id.select_addr_city, R.id.title_cart_back, R.id.select_addr_down, R.id.select_addr_detail_ll})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_cart_back:
                finish();
                break;
            case R.id.select_addr_city:
            case R.id.select_addr_down:
                showCityDialog();
                break;
            case R.id.select_addr_detail_ll: // 当前位置
                // Returns the last fix if there is one; otherwise restarts the client, which
                // stopped after a failed fix, and the user must tap again once the new fix
                // arrives.
                if (located) {
                    back(lat, lng);
                } else {
                    Toast.makeText(mContext, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
                    if (!mLocationClient.isStarted()) {
                        mLocationClient.start();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initList() {
        mAdapter = new POI_adapter(mContext, list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword that produced the list is saved here even if it was never confirmed
                // with the search key.
                saveHistory(Edit_Search.getText().toString().trim());
                // Entries keep coordinates as text, so they are parsed back to double; position
                // indexes list directly because the adapter shows that same list.
                back(Double.parseDouble(list.get(position).get("latitude")),
                        Double.parseDouble(list.get(position).get("longitude")));
            }
        });
    }

    private void initSearch() {
        mPoiSearch = PoiSearch.newInstance();
        // poiListener is a field initializer, so it already exists when onCreate reaches this
        // line.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        // Typing searches at once; the search key and the search icon also keep the keyword in the history.
        Edit_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including one made by tapping a history row, runs a search that is
                // not saved; clearing the box takes search's empty branch and brings the history
                // back.
                search(false);
            }
        });
        Edit_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false so default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(true);
                    return true;
                }
                return false;
            }
        });
        Image_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(true);
            }
        });
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        mLocationClient.setLocOption(MapBaiduUtil.getLocationClientOption());
        mLocationClient.start();
    }

    /**
     * An empty keyword shows the history instead of the results.
     */
    private void search(boolean keep) {
        // The keyword is trimmed, so a box of only spaces counts as empty.
        String keyword = Edit_Search.getText().toString().trim();
        // An empty keyword clears the results and hides both the list and noResult before the
        // history is redrawn.
        if (keyword.length() == 0) {
            list.clear();
            mAdapter.notifyDataSetChanged();
            mListView.setVisibility(View.GONE);
            noResult.setVisibility(View.GONE);
            showHistory();
            return;
        }
        if (keep) {
            saveHistory(keyword);
        }
        // The query is asynchronous and its answer arrives in poiListener; the city is whatever
        // local_City shows, set by the first fix if still empty or by the city dialog.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(local_City.getText().toString())
                .keyword(keyword));
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A result that arrives after the box was emptied is dropped.
            if (Edit_Search.getText().toString().trim().length() == 0) {
                return;
            }
            // The list is cleared before the checks, so an error or a null result shows the
            // no-result text instead of stale entries.
            list.clear();
            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR
                    && poiResult.getAllPoi() != null) {
                for (PoiInfo info : poiResult.getAllPoi()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", info.name);
                    map.put("addr", info.address);
                    // Coordinates become text by string concatenation, for example 39.915 becomes
                    // "39.915", to fit the String map; onItemClick parses them back.
                    map.put("latitude", info.location.latitude + "");
                    map.put("longitude", info.location.longitude + "");
                    list.add(map);
                }
            }
            mAdapter.notifyDataSetChanged();
            // Any answer hides the history panel, and the list and noResult are toggled so exactly
            // one of them shows.
            searchRecordsLl.setVisibility(View.GONE);
            mListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // Only searchInCity is issued here, so the detail and indoor callbacks have nothing to do.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // The client stops after every non-null callback, success or failure, so each start yields
        // one fix; a retry comes from the current-location row.
        mLocationClient.stop();
        // Only these four types carry a usable position; any other type is treated as failure and
        // leaves located and the old fix unchanged.
        switch (location.getLocType()) {
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeCacheLocation:
            case BDLocation.TypeOffLineLocation:
                located = true;
                lat = location.getLatitude();
                lng = location.getLongitude();
                String addr = location.getAddrStr();
                // Without an address string the coordinates are shown instead, for example
                // "39.915,116.404".
                Local_Detail.setText(addr != null ? addr : lat + "," + lng);
                // The detected city fills local_City only when it is empty, so a city chosen in
                // the dialog is not overwritten by a later fix.
                if (local_City.getText().length() == 0 && location.getCity() != null) {
                    local_City.setText(location.getCity());
                }
                break;
            default:
                Local_Detail.setText("定位失败，点击重试");
                break;
        }
    }

    private void showCityDialog() {
        final EditText input = new EditText(mContext);
        input.setSingleLine(true);
        input.setHint("请输入城市");
        input.setText(local_City.getText());
        new AlertDialog.Builder(mContext)
                .setTitle("选择城市")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming re-runs the current keyword in the new city without saving
                        // it; an empty keyword shows the history instead.
                        local_City.setText(input.getText().toString().trim());
                        search(false);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private List<String> getHistory() {
        List<String> history = new ArrayList<>();
        // The history is one string with newline separators; empty pieces are dropped, so a
        // cleared value yields an empty list.
        for (String s : Arrays.asList(SharePreUtil.GetShareString(mContext, HISTORY_KEY).split("\n"))) {
            if (s.length() > 0) {
                history.add(s);
            }
        }
        return history;
    }

    private void saveHistory(String keyword) {
        if (keyword.length() == 0) {
            return;
        }
        List<String> history = getHistory();
        // Removing first moves a repeated keyword to the front instead of duplicating it: [b, a,
        // c] with a becomes [a, b, c].
        history.remove(keyword);
        history.add(0, keyword);
        StringBuilder sb = new StringBuilder();
        // Joins at most HISTORY_MAX entries with newlines, so entries past the limit are dropped
        // on write.
        for (int i = 0; i < history.size() && i < HISTORY_MAX; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(history.get(i));
        }
        SharePreUtil.SetShareString(mContext, HISTORY_KEY, sb.toString());
    }

    /**
     * 搜索历史: a tap puts the keyword back in the search box; the last row clears the history.
     */
    private void showHistory() {
        // Rows are rebuilt from scratch on each call, so calling it again after a clear does not
        // stack duplicate rows.
        searchRecordsLl.removeAllViews();
        List<String> history = getHistory();
        if (history.isEmpty()) {
            searchRecordsLl.setVisibility(View.GONE);
            return;
        }
        searchRecordsLl.setVisibility(View.VISIBLE);
        // The header row gets no click listener; only keyword rows and the clear row react to
        // taps.
        searchRecordsLl.addView(historyRow("搜索历史", R.color.bottom_text_color));
        for (final String keyword : history) {
            TextView row = historyRow(keyword, R.color.order333333);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the text fires afterTextChanged, which searches the keyword without
                    // saving it again; setSelection puts the cursor at its end.
                    Edit_Search.setText(keyword);
                    Edit_Search.setSelection(keyword.length());
                }
            });
            searchRecordsLl.addView(row);
        }
        TextView clear = historyRow("清空搜索历史", R.color.orderff9a00);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value is stored, then showHistory finds no entries and hides the panel.
                SharePreUtil.SetShareString(mContext, HISTORY_KEY, "");
                showHistory();
            }
        });
        searchRecordsLl.addView(clear);
    }

    private TextView historyRow(String text, int color) {
        TextView row = new TextView(mContext);
        // 12dp converted to pixels for the screen density, for example 36px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTextColor(getResources().getColor(color));
        row.setText(text);
        return row;
    }

    private void back(double latitude, double longitude) {
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        // The result is set before finish so the caller receives both coordinates as double
        // extras.
        setResult(RESULT, intent);
        finish();
    }
}

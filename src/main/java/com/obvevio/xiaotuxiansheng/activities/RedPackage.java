/*
 * Shows a paged list of coupons and lets the user claim one. onCreate binds the views, and
 * initView wires an adapter over respBodyList plus pull-down and pull-up listeners on the refresh
 * view, then starts the first load. Both pulls call GetDatas, which posts the shared page counter
 * to coupon/index. The reply goes to GetJson, which appends rows or calls showEmpty. Claiming a
 * row calls back into used, which posts coupon/getNewRedPacket, and getUsedJson drops that row on
 * success.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.sak.ultilviewlib.interfaces.OnFooterRefreshListener;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.AdapterRedPackage;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyRedPack;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppFooterAdapter;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppHeaderAdpater;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DialogUtiles;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Acts as the adapter's Received callback, so a claim on a coupon row arrives in used with that
 * row's position.
 */
public class RedPackage extends BaseFragmentActivity
        implements AdapterRedPackage.Received {
    private static final String TAG = "RedPackage";
    @BindView(R.id.refreshView_redpackage)
    UltimateRefreshView mUltimateRefreshView;
    @BindView(R.id.redpackage_recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_cart_title)
    TextView Title_title;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;
    @BindView(R.id.redpackage_empty)
    LinearLayout Empty_layout;
    @BindView(R.id.layout_empty_img)
    ImageView Empty_image;
    AdapterRedPackage mAdapter;
    /**
     * Holds one reply's rows only briefly: GetJson copies them into respBodyList and then clears
     * this list.
     */
    List<respBodyRedPack.RespBodyEntity> respBodyArrayList = new ArrayList<>();
    /**
     * The rows the adapter shows. It is assigned once in initView and later only changed in place
     * (clear, addAll, remove).
     */
    List<respBodyRedPack.RespBodyEntity> respBodyList;//优惠券数据
    SystemBarTintManager tintManager;
    /**
     * Zero-based page sent to coupon/index. The value 0 marks a pull-down load, and GetDatas'
     * callbacks read it to decide which refresh indicator to stop.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_red_package);
        initWindow();
        // Binding has to follow setContentView so the ids resolve, and initView relies on the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initWindow() {
        // Translucent bars need API 19 (KITKAT). On older releases the window is left unchanged
        // and tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            int color = Color.parseColor("#000000");
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    @OnClick(R.id.title_cart_back)
    void onViewClicked(View v) {
        if (v.getId() == R.id.title_cart_back) {
            finish();
        }
    }

    private void initView() {
        Title_title.setText("优惠券");
        respBodyList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(50, 30));
        // Later edits to respBodyList are followed by notifyDataSetChanged rather than a new
        // adapter, so the list passed here must stay the same object.
        mAdapter = new AdapterRedPackage(RedPackage.this, respBodyList);
        mAdapter.setUsed(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(this));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(this));
        // A pull-down restarts at page 0 and empties the list first, so the reply replaces the old
        // rows. It also makes the refresh view visible again, since showEmpty hides it.
        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                page = 0;
                respBodyList.clear();
                mAdapter.notifyDataSetChanged();
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                // GetDatas runs 100 ms later on the main thread and reads page when it runs, not
                // when it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetDatas();
                    }
                }, 100);
            }
        });
        mUltimateRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(UltimateRefreshView view) {
                // A pull-up asks for the next page without clearing, so GetJson appends. For
                // example, after the first load page is 0, and one pull-up sends page 1.
                page = page + 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetDatas();
                    }
                }, 100);
            }
        });
        // Posted so the first refresh starts once the view is attached, loading page 0 as a
        // pull-down would.
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }

    /**
     * Sends rabitID and the current page to coupon/index. Both callbacks test page to stop the
     * matching indicator: the header for 0, the footer for any other value.
     */
    private void GetDatas() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("page", page);
        RestClient.builder()
                .url("coupon/index")
                .params(params)
                .loader(this.mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (page == 0) {
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        } else {
                            mUltimateRefreshView.onFooterRefreshComplete();
                        }
                        GetJson(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        if (page == 0) {
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        } else {
                            mUltimateRefreshView.onFooterRefreshComplete();
                            // The failed page is asked for again on the next pull.
                            page = page - 1;
                        }
                        // The offline screen appears only when nothing is listed.
                        if (respBodyList.size() == 0) {
                            showEmpty("断网");
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * A blank stored rabitID sends the user to LoginActivity instead of claiming. Otherwise the
     * request carries Constant.rabitID and the coupon_id of the row at position.
     */
    @Override
    public void used(final int position) {
        if (SharePreUtil.GetShareString(mContext, "rabitID").equals("")) {
            new MyIntent(RedPackage.this, LoginActivity.class);
        } else {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("rabitID", Constant.rabitID);
            params.put("coupon_id", respBodyList.get(position).getCoupon_id());
            RestClient.builder().url("coupon/getNewRedPacket").params(params).loader(this).success(new ISuccess() {
                @Override
                public void onSuccess(String response) {
                    getUsedJson(response, position);
                }
            }).failure(new IFailure() {
                @Override
                public void onFailure() {
                    // A failed claim is only logged, and the list stays as it was.
                    LogUtils.i(TAG, "读取服务器数据失败");
                }
            }).build().post();
        }
    }

    /**
     * Parses the reply twice: first as BeanRespHeader for the result code, then as respBodyRedPack
     * for the rows. A code of 0 with a non-empty body appends the rows. Every other outcome shows
     * the no-coupon screen, but only while nothing is listed. For example, if page 0 returns 5
     * rows and page 1 returns none, the list keeps its 5 rows and no empty screen appears.
     */
    private void GetJson(String response) {
        Gson gson = new Gson();
        BeanRespHeader resp = gson.fromJson(response, BeanRespHeader.class);
        if (resp != null && resp.getRespHeader().getResultCode() == 0) {
            respBodyRedPack respBody = gson.fromJson(response, respBodyRedPack.class);
            if (respBody != null) {
                respBodyArrayList = respBody.getRespBody();
                if (respBodyArrayList != null && respBodyArrayList.size() > 0) {
                    respBodyList.addAll(respBodyArrayList);
                    mAdapter.notifyDataSetChanged();
                    // Clearing after addAll leaves respBodyList intact, because addAll has already
                    // copied the elements over.
                    respBodyArrayList.clear();
                } else {
                    if (respBodyList.size() == 0) {
                        showEmpty("无订单");
                    }
                }
            } else {
                if (respBodyList.size() == 0) {
                    showEmpty("无订单");
                }
            }
        } else {
            if (respBodyList.size() == 0) {
                showEmpty("无订单");
            }
            // resp is null when the reply did not parse, so the message toast is guarded.
            if (resp != null) {
                Toast.makeText(this, resp.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On result code 0, shows the success dialog with the server message and removes the claimed
     * row at position. Any other code shows the failure dialog and a toast with the same message.
     * A null parse does nothing.
     */
    private void getUsedJson(String response, final int position) {
        Gson gson = new Gson();
        BeanRespHeader resp = gson.fromJson(response, BeanRespHeader.class);
        if (resp != null && resp.getRespHeader().getResultCode() == 0) {
            DialogUtiles.show_EmojiDialog(RedPackage.this, R.drawable.msgright, resp.getRespHeader().getMessage());
            respBodyList.remove(position);
            mAdapter.notifyDataSetChanged();
        } else if (resp != null) {
            DialogUtiles.show_EmojiDialog(RedPackage.this, R.drawable.msgclose, resp.getRespHeader().getMessage());
            Toast.makeText(this, resp.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the list with the empty layout. The flag "断网" selects the no-internet image and
     * text, and any other flag selects the no-coupon ones.
     */
    private void showEmpty(String flag) {
        mRecyclerView.setVisibility(View.GONE);
        Empty_layout.setVisibility(View.VISIBLE);
        mUltimateRefreshView.setVisibility(View.GONE);
        if (flag.equals("断网")) {
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");
        } else {
            Empty_image.setImageResource(R.mipmap.empty_img_none_order);
            Empty_text.setText("然鹅...你并没有可用优惠券........");
        }
    }
}

/*
 * Shows a list of orders fetched with a fixed status value inside a pull-to-refresh view, and
 * falls back to an empty-state panel when there is nothing to show. onCreateView inflates and
 * binds the layout, then initView wires the adapter and starts a header refresh. That refresh
 * resets page and the list and, after 100 ms, calls getDatas, whose callbacks end the refresh
 * indicator and hand the JSON to GetJson. GetJson appends the rows or shows the empty panel.
 * mRespBodyList is the list the adapter renders, so each change to it is followed by
 * notifyDataSetChanged. The adapter calls back to remove a row, show a dialog or open an order's
 * details, and returning from the details screen reloads the list.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.PersonalOrderDetailsActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;
import com.obvevio.xiaotuxiansheng.adapters.AdapterOrderUnpaid;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyOrUnpaid;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppFooterAdapter;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppHeaderAdpater;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 待收货
 */

public class PersonalOrderShipFragment extends BaseFragment
        implements AdapterOrderUnpaid.Refresh,
        AdapterOrderUnpaid.showDialog,
        AdapterOrderUnpaid.OnItemClickListener {


    @BindView(R.id.ordership_recyeler)
    RecyclerView mRecyclerView;
    @BindView(R.id.orderShip_empty)
    LinearLayout Empty_layout;
    @BindView(R.id.layout_empty_img)
    ImageView Empty_image;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;
    @BindView(R.id.refreshView_personalOrderShip)
    UltimateRefreshView mUltimateRefreshView;

    /**
     * Request code passed with the details screen; onActivityResult matches on it to trigger a
     * reload.
     */
    private final int REQUEST = 101;

    /**
     * Sent as "p" in the request; a value of 0 also makes the callbacks end the header indicator
     * rather than the footer one.
     */
    private int page = 0;

    View mView;
    /**
     * The same list instance the adapter renders; it is created in initView, so it stays null
     * until onCreateView has run.
     */
    List<respBodyOrUnpaid.RespBody> mRespBodyList;
    /**
     * Holds only the most recently parsed page before its rows are appended to mRespBodyList.
     */
    List<respBodyOrUnpaid.RespBody> mRespBodyListArray = new ArrayList<>();
    AdapterOrderUnpaid mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_order_ship, null);
        // Binding has to precede initView because initView uses the bound views.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    /**
     * Opens the shop screen with id 13 and the app's stored latitude and longitude.
     */
    @OnClick(R.id.layout_empty_button)
    void onViewClicked(View view) {
        if (view.getId() == R.id.layout_empty_button) {
            Intent intent = new Intent(mActivity, ShopMainActivity.class);
            intent.putExtra("id", 13);
            intent.putExtra("lat", "" + ExampleApp.latitude);
            intent.putExtra("lng", "" + ExampleApp.logitude);
            startActivity(intent);
        }
    }

    /**
     * Public entry point that reloads through the header refresh set up in initView.
     */
    public void Request() {
        setUltimateRefreshView();
    }

    private void initView() {


        mRespBodyList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // 默认是Vertical，即垂直布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(50, 30));
        // The adapter gets this exact list, so the later clear, addAll and remove calls show up
        // once notifyDataSetChanged runs.
        mAdapter = new AdapterOrderUnpaid(getActivity(), mRespBodyList);
        mAdapter.setRefresh(this);
        mAdapter.setTypefrom("0");
        mAdapter.setShowDialog(this);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(getActivity()));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(getActivity()));
        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView source) {

                // Resetting page and clearing the rows first makes a pull-down replace the list
                // rather than add to it.
                page = 0;
                mRespBodyList.clear();
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // showEmpty hides the refresh view, so it is made visible again before
                        // each reload.
                        mUltimateRefreshView.setVisibility(View.VISIBLE);
                        getDatas();
                    }
                }, 100);

            }
        });
        // Starts the first load as soon as the view is set up.
        setUltimateRefreshView();

    }

    private void setUltimateRefreshView() {
        // Posting to the view's queue runs headerRefreshing after the current UI work, not inside
        // onCreateView.
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        // Sends the user id from Constant, the status filter and the page number.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("status", 3);
        map.put("p", page);
        RestClient.builder().url("order/index").params(map).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // Both success and failure end the indicator that matches the page, so the spinner
                // does not keep running after a response.
                if (page == 0) {
                    mUltimateRefreshView.onHeaderRefreshComplete();
                } else {
                    mUltimateRefreshView.onFooterRefreshComplete();
                }

                GetJson(response);


            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                if (page == 0) {
                    mUltimateRefreshView.onHeaderRefreshComplete();
                } else {
                    mUltimateRefreshView.onFooterRefreshComplete();
                }
            }


        }).build().post();
    }

    /**
     * 解析json数据
     */
    private void GetJson(String json) {

        Gson gson = new Gson();
        // If Gson returns null, as it does for empty input, or there is no header, the response is
        // ignored.
        BeanRespHeader beanRespHeader = gson.fromJson(json, BeanRespHeader.class);
        if (beanRespHeader != null && beanRespHeader.getRespHeader() != null) {
            if ((beanRespHeader.getRespHeader().getResultCode()) == 0) {
                // The same JSON is parsed a second time into the typed response to get its rows.
                mRespBodyListArray = gson.fromJson(json, respBodyOrUnpaid.class).getRespBody();
                // A page with 5 rows hides the empty panel and appends them. With 0 rows and rows
                // already shown, the server message is toasted. With 0 rows and nothing shown, the
                // empty panel appears.
                if (mRespBodyListArray.size() > 0) {
                    Empty_layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRespBodyList.addAll(mRespBodyListArray);
                    mAdapter.notifyDataSetChanged();
                } else {

                    if (mRespBodyList.size() > 0) {
                        Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        showEmpty("无订单");
                    }
                }

            } else {
                // A non-zero result code is split the same way between a toast and the empty
                // panel.
                if (mRespBodyList.size() > 0) {
                    Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    showEmpty("无订单");
                }
                Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * 加载空数据界面
     */
    private void showEmpty(String status) {

        // The list stays hidden until GetJson receives rows again, even after a refresh shows the
        // refresh view.
        mRecyclerView.setVisibility(View.GONE);
        mUltimateRefreshView.setVisibility(View.GONE);
        Empty_layout.setVisibility(View.VISIBLE);
        // Only the exact string "断网" selects the no-network image and text; any other value, such
        // as "无订单", gets the no-orders set.
        if (status.equals("断网")) {
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");
            Empty_button.setText("重新加载");
        } else {

            Empty_image.setImageResource(R.mipmap.empty_img_none_order);
            Empty_text.setText("然鹅...你并木有订单........");
            Empty_button.setText("前往购物车");
        }
    }


    @Override
    public void refresh(int position) {
        // The position comes from the adapter and must index into mRespBodyList.
        mRespBodyList.remove(position);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showdialog(String message) {
        DialogUtiles.show_EmojiDialog(mContext, R.mipmap.yifahuoxiangqingtubiao, message);
    }

    @Override
    public void onItemClick(View view) {
        // The position comes from the tapped child view. That row's shop id, sub id and status go
        // in a Bundle to the details screen.
        int position = mRecyclerView.getChildAdapterPosition(view);
        String from_shop_id = mRespBodyList.get(position).getFrom_shop_id();
        String subs_id = mRespBodyList.get(position).getSubs_id();
        String status = mRespBodyList.get(position).getStatus();
        Bundle bundle = new Bundle();
        bundle.putString("from_shop_id", from_shop_id);
        bundle.putString("subs_id", subs_id);
        bundle.putString("status", status);
        // The MyIntent constructor is called only for its effect, and its result is not kept.
        new MyIntent(getActivity(), PersonalOrderDetailsActivity.class, bundle, REQUEST);

    }


    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the details screen reloads. It calls getDatas directly, without the
        // header animation.
        if (requestCode == REQUEST) {
            // reload from the first page instead of appending to the old list
            page = 0;
            mRespBodyList.clear();
            mAdapter.notifyDataSetChanged();
            getDatas();
        }
    }
}

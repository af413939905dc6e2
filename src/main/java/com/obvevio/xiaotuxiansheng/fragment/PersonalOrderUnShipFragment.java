/*
 * Lists the user's orders fetched with status 2 in a pull-to-refresh list, paging down through the
 * server's results. onCreateView binds the views and calls initView, which wires the adapter and
 * the refresh listeners and then asks the refresh view to start a header refresh. The header
 * listener resets page to 0, clears the list and calls getDatas after 100 ms, while the footer
 * listener advances page and calls getDatas at once. getDatas posts the request, ends whichever
 * refresh indicator page points to, and hands the reply to GetJson, which appends rows or shows a
 * toast or the empty view. Tapping a row opens the details screen, and a result with REQUEST
 * reloads from page 0.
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
import com.sak.ultilviewlib.interfaces.OnFooterRefreshListener;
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


public class PersonalOrderUnShipFragment extends BaseFragment implements AdapterOrderUnpaid.showDialog,
        AdapterOrderUnpaid.OnItemClickListener{


    /**
     * Filled by ButterKnife.bind in onCreateView; all six views are null before that call.
     */
    @BindView(R.id.orderUnship_recyeler)RecyclerView mRecyclerView;
    @BindView(R.id.orderUnship_empty)LinearLayout Empty_layout;
    @BindView(R.id.layout_empty_img)ImageView Empty_image;
    @BindView(R.id.layout_empty_desc)TextView Empty_text;
    @BindView(R.id.layout_empty_button)TextView Empty_button;
    @BindView(R.id.refreshView_personalOrderUnship) UltimateRefreshView mUltimateRefreshView;

    /**
     * Request code passed along with a row's details; onActivityResult reloads only when this
     * value comes back.
     */
    private final int REQUEST=101;

    View mView;
    /**
     * Rows shown so far; initView creates it and hands it to the adapter, and every change to it
     * here is followed by notifyDataSetChanged.
     */
    List<respBodyOrUnpaid.RespBody> mRespBodyList;
    /**
     * Holds only the rows of the latest successful reply, replaced on each parse before being
     * appended to mRespBodyList.
     */
    List<respBodyOrUnpaid.RespBody> mRespBodyListArray=new ArrayList<>();
    AdapterOrderUnpaid mAdapter;
    /**
     * Zero-based page sent as p; 0 means a header refresh and any other value a footer load, which
     * also decides which refresh indicator getDatas ends.
     */
    private int page=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_order_unship, null);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this,mView);
        initView();

        return mView;
    }

    /**
     * Opens ShopMainActivity with id 13 and the app's stored coordinates, whatever text the
     * empty view's button shows.
     */
    @OnClick(R.id.layout_empty_button) void onViewClicked(View view){
        switch (view.getId()){
            case R.id.layout_empty_button:

                Intent intent=new Intent(mActivity,ShopMainActivity.class);
                intent.putExtra("id",13);
                intent.putExtra("lat", "" + ExampleApp.latitude);
                intent.putExtra("lng", "" + ExampleApp.logitude);
                startActivity(intent);

                break;
        }
    }



    /**
     * Public entry to reload: starts a header refresh, so the list is cleared and page 0 fetched
     * again.
     */
    public void Request(){
        setUltimateRefreshView();
    }


    private void getDatas() {

        // Sends the stored rabitID, a fixed status of 2 and the current page as p.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("status", 2);
        params.put("p",page);

        RestClient.builder()
                .url("order/index")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Stops the indicator that started this load, the header one for page 0
                        // and the footer one otherwise; it runs before parsing so it stops even
                        // when no rows come back.
                        if(page==0){
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        }else{
                            mUltimateRefreshView.onFooterRefreshComplete();
                        }
                        GetJson(response);
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // On failure only the indicator stops; the list and the empty view are left as
                // they were.
                if(page==0){
                    mUltimateRefreshView.onHeaderRefreshComplete();
                }else{
                    mUltimateRefreshView.onFooterRefreshComplete();
                }
            }
        }).build().post();
    }

    /**
     * Parses the reply twice: first as a bare header to read resultCode, then, only for code 0, as
     * the full body type. A null header or null inner header leaves the screen unchanged.
     */
    private void GetJson(String response) {
        Gson gson=new Gson();
        BeanRespHeader header= gson.fromJson(response,BeanRespHeader.class);
        if (header!=null){
            if(header.getRespHeader()!=null){
                if (header.getRespHeader().getResultCode()==0){
                    respBodyOrUnpaid beanResponse= gson.fromJson(response,respBodyOrUnpaid.class);
                    mRespBodyListArray =beanResponse.getRespBody();
                    // A code-0 reply restores the list first, undoing any earlier showEmpty,
                    // before deciding what to show.
                    Empty_layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mUltimateRefreshView.setVisibility(View.VISIBLE);

                    // Three cases: new rows are appended; no new rows but rows already shown (say
                    // page 1 returns none after page 0 gave 3) toasts the server message and keeps
                    // the 3; no rows at all shows the empty view.
                    if (mRespBodyListArray.size()>0){

                        mRespBodyList.addAll(mRespBodyListArray);


                    }else if(mRespBodyList.size()>0){
                        Toast.makeText(mActivity, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                    }else{
                        showEmpty("无订单");
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    // Same fallback for a non-zero code: keep the rows shown and toast the
                    // message, or show the empty view if there are none.
                    if(mRespBodyList.size()>0){
                        Toast.makeText(mActivity, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                    }else{
                        showEmpty("无订单");
                    }
                }
            }
        }
    }

    private void initView() {
        // Created before the adapter so both refer to this list from the start.
        mRespBodyList =new ArrayList<>();


        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(50, 30));

        mAdapter=new AdapterOrderUnpaid(getActivity(), mRespBodyList);
        mAdapter.setShowDialog(this);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(getActivity()));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(getActivity()));

        // A header refresh empties the list and redraws before fetching, then waits 100 ms before
        // getDatas; setting page to 0 here is what makes getDatas end the header indicator.
        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                page=0;
                mRespBodyList.clear();
                mAdapter.notifyDataSetChanged();
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDatas();
                    }
                },100);
            }
        });
        // Footer loads advance page before the request, so the next page is asked for and its rows
        // land after the current ones.
        mUltimateRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(UltimateRefreshView view) {
                page++;
                getDatas();
            }
        });

        // Starts the first load as soon as the views are set up.
        setUltimateRefreshView();
    }

    private void setUltimateRefreshView() {

        // Posted to the view's message queue, so headerRefreshing runs on a later pass of the UI
        // thread rather than during setup.
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });

    }


    /**
     * Hides the list and refresh view and shows the empty layout; the state string picks the image
     * and texts, a match with the fixed string here giving the internet image set and any other
     * value, as the callers here pass, the order image set.
     */
    private void showEmpty(String state){
        mRecyclerView.setVisibility(View.GONE);
        Empty_layout.setVisibility(View.VISIBLE);
        mUltimateRefreshView.setVisibility(View.GONE);
        if(state.equals("断网")){
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");
            Empty_button.setText("重新加载");
        }else{
            Empty_image.setImageResource(R.mipmap.empty_img_none_order);
            Empty_text.setText("然鹅...你并木有订单........");
            Empty_button.setText("前往购物车");
        }
    }

    @Override
    public void showdialog(String info) {
        // Called back by the adapter through setShowDialog; shows the given text in a dialog with
        // a fixed icon.
        DialogUtiles.show_EmojiDialog(mContext,R.mipmap.yifahuoxiangqingtubiao,info);
    }

    @Override
    public void onItemClick(View view) {

        // Position comes from the tapped row view, so it indexes mRespBodyList in the adapter's
        // order.
        int position = mRecyclerView.getChildAdapterPosition(view);

        Bundle mBundle=new Bundle();
        mBundle.putString("from_shop_id", mRespBodyList.get(position).getFrom_shop_id());
        mBundle.putString("subs_id", mRespBodyList.get(position).getSubs_id());
        mBundle.putString("status", mRespBodyList.get(position).getStatus());
        // Passes from_shop_id, subs_id and status as strings together with REQUEST;
        // onActivityResult reloads the list when that code comes back.
        new MyIntent(getActivity(),PersonalOrderDetailsActivity.class,mBundle,REQUEST);

    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Reloads from the first page whatever resultCode is.
        switch (requestCode){
            case REQUEST:
                Request();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the merchant's depot goods, fetched with state 2, in a paged pull-to-refresh list and
 * offers two bulk actions over them. onCreateView inflates the layout, then initView wires the
 * list, adapter and empty view, then initListener wires the sell and delete buttons. onResume,
 * onRefresh and onLoadMore all go through initData, which posts goods/goodsList with the current
 * page and hands the reply to getSellSuccess. The fields pagenum and shopGoodsList are shared by
 * these paths: page 0 replaces the list, later pages append, and each accepted reply advances
 * pagenum by one. After a bulk action succeeds, getUpdateSuccess empties the list locally and
 * resets the page.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsActivity;
import com.obvevio.xiaotuxiansheng.adapters.ProductDepotAdapter;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsBodyResp;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsInfoBody;
import com.obvevio.xiaotuxiansheng.bean.SuccessResp;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 商家货仓
 */

public class ShopCoreProductDepotFragment extends BaseFragment implements XRecyclerView.LoadingListener{
    /**
     * Root view from onCreateView; initView finds every child through it, so it must be assigned
     * before initView runs.
     */
    private View view;
    private XRecyclerView xRecyclerView;
    /**
     * Backing list handed to the adapter; built once in initView and kept when the view is
     * rebuilt, because it is only created while null.
     */
    private  List<ShopGoodsInfoBody> shopGoodsList;
    private boolean isFirst;
    /**
     * 页码
     */
    private int  pagenum=0;
    private LinearLayout mTvGoodsNone;
    /**
     * Bar holding the delete and sell buttons; getSellSuccess shows it once the list has items and
     * getUpdateSuccess hides it after a bulk action succeeds.
     */
    private LinearLayout mLlActions;
    private ProductDepotAdapter adapter;
    private TextView mTvDelete;
    private TextView mTvSell;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst=true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.fragment_shop_core_product_depot,container,false);
        // initView must come first, since initListener sets listeners on the buttons that initView
        // looks up.
        initView();
        initListener();
        return view;
    }

    private void initListener() {
        mTvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the merchant id and state 2 are sent, so the request names no single item
                // from the list.
                final WeakHashMap<String, Object> map = new WeakHashMap<>();
                map.put("rabitID", Constant.rabitID);
                map.put("state", 2);
                RestClient.builder()
                        .url("goods/changeMoreState")
                        .params(map)
                        .loader(mContext)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // Type 1 makes getUpdateSuccess show the on-shelf success toast.
                                getUpdateSuccess(response,1);
                            }
                        })
                        .failure( new IFailure(){

                            @Override
                            public void onFailure() {
                                // A network failure only shows a toast; the list and the page
                                // counter stay as they were.
                                Toast.makeText(mActivity, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .build()
                        .post();
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same parameters as the sell action, posted to the delete endpoint instead.
                final WeakHashMap<String, Object> map = new WeakHashMap<>();
                map.put("rabitID", Constant.rabitID);
                map.put("state", 2);
                //接口删除
                RestClient.builder()
                        .url("goods/deleteMoreState")
                        .params(map)
                        .loader(mContext)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // Type 0 makes getUpdateSuccess show the cleared toast.
                                getUpdateSuccess(response,0);
                            }
                        })
                        .failure( new IFailure(){

                            @Override
                            public void onFailure() {
                                Toast.makeText(mActivity, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .build()
                        .post();
            }
        });
    }
    //接口操作后成功
    private void getUpdateSuccess(String response,int type) {
        //更改状态返回参数
        SuccessResp objectData = GsonTools.getObjectData(response, SuccessResp.class);
        // A reply that does not parse or has no header falls through these checks and shows
        // nothing.
        if(objectData!=null){
            RespHeader respHeader = objectData.getRespHeader();
            if(respHeader!=null){
                // Result code 0 means success; any other code shows the server message and leaves
                // the list untouched.
                if(respHeader.getResultCode()==0){
                    if(type==0){
                        Toast.makeText(mActivity, "清空成功", Toast.LENGTH_SHORT).show();
                    }
                    if(type==1){
                        Toast.makeText(mActivity, "上架成功", Toast.LENGTH_SHORT).show();
                    }
                    // The list is emptied locally instead of being fetched again; it stays empty
                    // until a refresh, load-more or resume asks for page 0.
                    shopGoodsList.clear();
                    mLlActions.setVisibility(View.GONE);
                    pagenum = 0;
                    // The same list instance is handed back, and notifyDataSetChanged redraws
                    // every row from it.
                    adapter.setShopGoodsInfoList(shopGoodsList);
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(mActivity, respHeader.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    private void initView() {
        mTvGoodsNone = (LinearLayout) view.findViewById(R.id.activity_shop_goods_depot_none);
        mLlActions = (LinearLayout) view.findViewById(R.id.activity_shop_product_depot_layout);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.activity_shop_product_depot_list);
        mTvDelete = (TextView) view.findViewById(R.id.activity_shop_product_depot_delete);
        mTvSell = (TextView) view.findViewById(R.id.activity_shop_product_depot_sell);
        // Makes this fragment the target of the list's onRefresh and onLoadMore calls.
        xRecyclerView.setLoadingListener(this);
        // Creating the list only when null lets a rebuilt view wrap a new adapter around the items
        // already loaded.
        if (shopGoodsList==null) {
            shopGoodsList= new ArrayList<>();
        }
        adapter=new ProductDepotAdapter(mContext, shopGoodsList);
        //刷新动画
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.setRefreshProgressStyle(22);
        //layoutManager
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        xRecyclerView.setLayoutManager(layoutManager);
        //设置adapter
        xRecyclerView.setAdapter(adapter);
        //设置空数据时候显示提示
        xRecyclerView.setEmptyView(mTvGoodsNone);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes getSellSuccess replace the list instead of appending to it.
        pagenum=0;
        initData();
        // refreshComplete runs right after the request is posted, so the spinner stops before the
        // reply is handled.
        xRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // pagenum is left as getSellSuccess advanced it, so this asks for the next page.
        initData();
        xRecyclerView.loadMoreComplete();
    }

    /**
     * 请求数据
     *
     */
    public void initData() {
        // p is the zero-based page. Example: onResume sends p=0, the reply sets pagenum to 1, and
        // the next load-more sends p=1.
        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("state", 2);
        map.put("p", pagenum);
        RestClient.builder()
                .url("goods/goodsList")
                .params(map)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getSellSuccess(response);
                    }
                })
                .failure( new IFailure(){

                    // The failure is passed to the host through a cast, so this fragment must sit
                    // in ShopGoodsActivity or the cast throws ClassCastException.
                    @Override
                    public void onFailure() {
                        ((ShopGoodsActivity)mActivity).getFailed();
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取数据成功
     * @param response
     */
    private void getSellSuccess(String response) {
        Log.i("responsedepot", response);
        // Each early return leaves the list and pagenum unchanged, so the next load-more asks for
        // the same page again.
        if (response==null||response.isEmpty()) {
            return;
        }
        ShopGoodsBodyResp objectData = GsonTools.getObjectData(response, ShopGoodsBodyResp.class);
        if (objectData==null) {
            return;
        }
        if (objectData.getRespHeader().getResultCode()!=0) {
            return;
        }
        List<ShopGoodsInfoBody> respBody = objectData.getRespBody();
        if(respBody==null){
            return;
        }
        // Page 0 means a refresh or resume, so old rows are dropped before the new page is added.
        if (pagenum==0) {
            shopGoodsList.clear();
        }
        // An empty page adds nothing, yet pagenum below still moves on by one.
        if (respBody.size()!=0){
            shopGoodsList.addAll(respBody);
        }
        //有数据时显示操作栏
        if(shopGoodsList.size()>0){
            // The bar is only shown here, never hidden, so it stays visible until a bulk action
            // succeeds.
            mLlActions.setVisibility(View.VISIBLE);
        }
        // Advanced once per accepted reply, empty pages included; an empty page 3 still leads the
        // next load-more to send p=4.
        pagenum++;
        adapter.setShopGoodsInfoList(shopGoodsList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to page 0 and fetches again, so returning to this screen replaces
        // the list.
        isFirst=false;
        pagenum=0;
        initData();
    }
}

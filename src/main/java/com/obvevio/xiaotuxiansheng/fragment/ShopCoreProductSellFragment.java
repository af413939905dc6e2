/*
 * Lists the merchant's goods fetched with state 1 in a paged pull-to-refresh list that has no bulk
 * actions. initView wires the list, adapter and empty view. onResume and onRefresh reset pagenum
 * to 0 before calling initData, while onLoadMore calls it with the current page. initData posts
 * goods/goodsList and passes the reply to getSellSuccess, which replaces the list on page 0,
 * appends otherwise and advances pagenum. The load-more indicator is stopped inside both callbacks
 * of initData.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.ShopGoodsActivity;
import com.obvevio.xiaotuxiansheng.adapters.ProductSellAdapter;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsBodyResp;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsInfoBody;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 商家正在销售
 */

public class ShopCoreProductSellFragment extends BaseFragment implements XRecyclerView.LoadingListener{
    private View view;
    private XRecyclerView xRecyclerView;
    /**
     * Adapter's backing list; kept across view rebuilds, because initView only creates it while
     * null.
     */
    private  List<ShopGoodsInfoBody> shopGoodsList;
    private boolean isFirst;

    /**
     * 页码
     */
    private int  pagenum=0;
    private LinearLayout mTvGoodsNone;
    private ProductSellAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst=true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_shop_core_product_sell,container,false);
        // Only initView is needed here, since this screen has no action buttons.
        initView();
        return view;
    }

    private void initView() {
        mTvGoodsNone = (LinearLayout) view.findViewById(R.id.layout_empty_sell);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.activity_shop_product_sell_list);
        xRecyclerView.setLoadingListener(this);
        // Reusing an existing list keeps loaded goods when the view and adapter are rebuilt.
        if (shopGoodsList==null) {
            shopGoodsList= new ArrayList<>();
        }
        adapter=new ProductSellAdapter(mContext, shopGoodsList);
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
       // Page 0 makes getSellSuccess replace the list instead of appending.
       pagenum=0;
        initData();
        // refreshComplete is called right after posting, so the refresh spinner stops before the
        // reply arrives.
        xRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The load-more indicator stops when the answer arrives, so scrolling to the end again
        // meanwhile does not ask for the same page twice.
        initData();
    }

    /**
     * 请求数据
     *
     */
    public void initData() {
        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        // p is the zero-based page; after onResume sends p=0 and it succeeds, pagenum is 1 and a
        // load-more sends p=1.
        map.put("state", 1);
        map.put("p", pagenum);
        RestClient.builder()
                .url("goods/goodsList")
                .params(map)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                       getSellSuccess(response);
                       // Runs after getSellSuccess, so the new rows are in place when the
                       // indicator stops, even when the reply was rejected.
                       xRecyclerView.loadMoreComplete();
                    }
                })
                .failure( new IFailure(){

                    @Override
                    public void onFailure() {
                       getSellFailed();
                       // The indicator also stops on failure; getSellFailed hands the error to the
                       // host activity.
                       xRecyclerView.loadMoreComplete();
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
        Log.i("response", response);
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
        // Unlike the other two screens, the list is cleared on page 0 before the body is checked,
        // so a null body still empties it.
        if (pagenum==0) {
            shopGoodsList.clear();
        }
        List<ShopGoodsInfoBody> respBody = objectData.getRespBody();
        // A missing body is treated as an empty page, so pagenum still advances.
        if(respBody==null){
            respBody=new ArrayList<>();
        }
        if (respBody.size()!=0){
            shopGoodsList.addAll(respBody);
        }
        // Advanced on every reply that passes the header check; an empty page 2 makes the next
        // load-more send p=3.
        pagenum++;
        adapter.setShopGoodsInfoList(shopGoodsList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取数据失败
     */
    private void getSellFailed() {
        ((ShopGoodsActivity)mActivity).getFailed();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirst=false;
        // Each resume restarts from page 0 and refetches, replacing the shown list.
        pagenum=0;
        initData();
    }
}

/*
 * Fetches bill categories for either a user or a business and lists them. The "billType" extra
 * picks the endpoint and title, and initData posts rabitID through OkHttpManager. On success
 * getBillOnSuccess parses a RestBillCat and fills the RecyclerView with a ShopBillAdapter, and
 * tapping an item opens ShopBillDetailsActivity for that category. A failed request shows the
 * empty layout. Its button hides the layout and calls initData again, so the loader, request and
 * parsing all repeat.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.ShopBillAdapter;
import com.obvevio.xiaotuxiansheng.bean.RestBillCat;
import com.obvevio.xiaotuxiansheng.bean.ShopBillCat;
import com.obvevio.xiaotuxiansheng.net.OkHttpManager;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 用户/商家 -- 账单分类列表
 */
public class PersonalBillActivity extends BaseFragmentActivity {

    private RecyclerView recyclerView;

    private LinearLayout emptyLayout;
    private String url;
    /**
     * The billType extra, or -1 when the launching intent lacks it. It is also forwarded to the
     * detail screen.
     */
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bill);
        // This title is always replaced further down, because both branches of the billType check
        // set their own title.
        title_bar_name.setText("余额明细");
        title_bar_name.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.activity_shop_bill_list);
        emptyLayout = findViewById(R.id.layout_empty_bill);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Turns off nested scrolling for the list, so it does not pass scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        userType = getIntent().getIntExtra("billType", -1);
        // Only 0 selects the user endpoint. Any other value, including the -1 default when no
        // extra was passed, selects the business endpoint and the "我的账目" title.
        if (userType == 0){
            url = "https://mobile.shop.example/mobile/home/bill/userBillCat";
            title_bar_name.setText("账单明细");
        }else {
            url = "https://mobile.shop.example/mobile/home/bill/businessBillCat";
            title_bar_name.setText("我的账目");
        }
        // url must be set before initData, because the request reads it.
        initData();
        initListener();
    }

    private void initListener() {
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: the empty layout is hidden first, and initData shows the loader again and
                // resends the request.
                emptyLayout.setVisibility(View.GONE);
                initData();
            }
        });
    }

    private void initData() {
        // The loader shown here is stopped in both outcomes: directly in onFailed, and inside
        // getBillOnSuccess on success.
        LatteLoader.showLoading(mContext);
        OkHttpManager.getInstance().postNet(url, new OkHttpManager.ResultCallBack() {
            @Override
            public void onFailed(Request request, IOException e) {
                LatteLoader.stopLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                getShowEmpty(0);
            }

            @Override
            public void onSuccess(String result) {
                getBillOnSuccess(result);
            }
        }, new OkHttpManager.Param("rabitID", Constant.rabitID));
    }

    /**
     * 查询全部账单请求数据成功
     */
    private void getBillOnSuccess(String result) {
        Log.i("billtype", url+"：："+result);
        LatteLoader.stopLoading();
        //解析数据
        RestBillCat billResp = GsonTools.getObjectData(result, RestBillCat.class);
        // Nothing is shown unless a header with resultCode 0 came back. The loader is already
        // stopped, but the empty layout stays hidden in that case.
        if (billResp != null && billResp.getHeader() != null && billResp.getHeader().getResultCode() == 0) {
            // A null body leaves the list as it was, so the adapter from an earlier load stays in
            // place.
            final List<ShopBillCat> billCats = billResp.getRespBody();
            if (billCats != null) {
                // Each successful load creates a new adapter that replaces the previous one,
                // together with its click listener.
                final ShopBillAdapter businessAdapter = new ShopBillAdapter(mContext, billCats);
                recyclerView.setAdapter(businessAdapter);

                businessAdapter.setmItemClickListener(new ShopBillAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the same billCats list the adapter was built from, so
                        // the clicked row maps to its own category.
                        final ShopBillCat billCat = billCats.get(position);
                        Intent intent = new Intent(mActivity, ShopBillDetailsActivity.class);
                        intent.putExtra("Id", billCat.getIncome_source());
                        intent.putExtra("name", billCat.getIncome_source_name());
                        // userType is passed on as received, so the detail screen gets 0, another
                        // type or the -1 default.
                        intent.putExtra("userType", userType);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}

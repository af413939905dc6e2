/*
 * Shows the current user's bill categories as a vertical list. On creation it shows a loading
 * indicator and posts rabitID to a bill-category endpoint. On failure the indicator stops and a
 * network-failure toast appears. On success the JSON is parsed into RestBillCat; when the header
 * result code is 0 and the body is non-null, a ShopBillAdapter is attached. Tapping a row opens
 * ShopBillDetailsActivity with that row's position.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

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

public class ShopBillActivity extends BaseFragmentActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bill);
        recyclerView = (RecyclerView) findViewById(R.id.activity_shop_bill_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initData();
    }

    private void initData() {
        LatteLoader.showLoading(mContext);
        OkHttpManager.getInstance().postNet("https://api.example/mobile/home/bill/userBillCat", new OkHttpManager.ResultCallBack() {
            @Override
            public void onFailed(Request req, IOException e) {
                LatteLoader.stopLoading();
                Toast.makeText(mContext, "网络失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String response) {
                getBillOnSuccess(response);
            }
        }, new OkHttpManager.Param("rabitID", Constant.rabitID));
    }

    private void getBillOnSuccess(String response){
        // The indicator is stopped before parsing, so it ends on every successful response
        // whatever the body holds.
        LatteLoader.stopLoading();
        Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
        RestBillCat billCat = GsonTools.getObjectData(response, RestBillCat.class);
        // Any nonzero result code leaves the list without an adapter and shows no message.
        if (billCat.getHeader().getResultCode() == 0){
            List<ShopBillCat> billCats = billCat.getRespBody();
            if (billCats != null){
                ShopBillAdapter adapter = new ShopBillAdapter(mContext, billCats);
                recyclerView.setAdapter(adapter);
                adapter.setmItemClickListener(new ShopBillAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Toast.makeText(mContext, "diji" + position, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mActivity, ShopBillDetailsActivity.class);
                        // The row position, not an id from ShopBillCat, is sent as "Id" and
                        // becomes income_source on the details screen. No "userType" extra is set,
                        // so there it reads -1 and the business bill endpoint is chosen.
                        intent.putExtra("Id", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}

/*
 * Lets the user pick one shop category and return it to the caller. The incoming "gid" and "name"
 * extras seed body with the earlier choice. The category list is then fetched by posting rabitID,
 * and on success an adapter is built that marks selectedId. Tapping a row replaces body with that
 * list element. The title-bar text button sends body's id as an int "id" extra plus its name under
 * result code 9, then finishes. If the fetch fails, the screen shows a toast and closes.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.ShopCategoryAdapter;
import com.obvevio.xiaotuxiansheng.bean.RespShopCategory;
import com.obvevio.xiaotuxiansheng.bean.ShopCategoryBody;
import com.obvevio.xiaotuxiansheng.net.OkHttpManager;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ShopCategoryActivity extends BaseFragmentActivity {
    private RecyclerView rvList;
    private String selectedId;
    private ShopCategoryBody body;
    private List<ShopCategoryBody> categorys;
    private ShopCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_category);
        title_bar_name.setText("类别选择");
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_text.setVisibility(View.VISIBLE);
        title_bar_text.setText("完成");
        title_bar_back.setVisibility(View.VISIBLE);

        rvList = (RecyclerView) findViewById(R.id.activity_shop_category_list);
        Intent intent = getIntent();
        selectedId = intent.getStringExtra("gid");
        // A previous id of "0", which ShopApplyActivity stores when its id extra was missing,
        // still creates body here, but the done button's id check rejects it. A non-numeric gid
        // would make Integer.valueOf throw.
        if (!StringUtils.isEmpty(selectedId)){
            body = new ShopCategoryBody();
            body.setCategory_id(Integer.valueOf(selectedId));
            body.setCategory_name(intent.getStringExtra("name"));
        }

        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvList.setNestedScrollingEnabled(false);

        initData();
        initListener();
    }

    private void initListener() {
        title_bar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects two cases with the same message: nothing chosen at all, or an id of 0 or
                // less.
                if (body == null){
                    Toast.makeText(mContext, "请选择店铺分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (body.getCategory_id()<=0){
                    Toast.makeText(mContext, "请选择店铺分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mActivity, ShopApplyActivity.class);
                intent.putExtra("id", body.getCategory_id());
                intent.putExtra("name", body.getCategory_name());
                // ShopApplyActivity matches only its request code 9 and non-null data; it does not
                // check this result code.
                setResult(9, intent);
                finish();
            }
        });
    }

    private void initData() {
        OkHttpManager.getInstance().postNet(Constant.GETCATEGORY, new OkHttpManager.ResultCallBack() {
            @Override
            public void onFailed(Request req, IOException e) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                // Closing without setResult gives the caller null data, so ShopApplyActivity keeps
                // its earlier category.
                finish();
            }

            @Override
            public void onSuccess(String response) {
                getSuccess(response);
            }
        }, new OkHttpManager.Param("rabitID",Constant.rabitID));
    }

    private void getSuccess(String response) {
        RespShopCategory resp = GsonTools.getObjectData(response, RespShopCategory.class);
        // A failed parse or a nonzero result code leaves the list without an adapter and shows no
        // message.
        if (resp != null && resp.getRespHeader().getResultCode()==0){
            categorys = new ArrayList<>();
            categorys.addAll(resp.getRespBody());
            // selectedId lets the adapter mark the previously chosen category.
            adapter = new ShopCategoryAdapter(mContext, categorys, selectedId);
            rvList.setAdapter(adapter);
            adapter.setItemClickListener(new ShopCategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // body becomes the tapped list element itself, so the done button returns that
                    // element's id and name. setChecded updates the marked row.
                    body = categorys.get(position);
                    adapter.setChecded(rvList, position);
                }
            });
        }
    }

}

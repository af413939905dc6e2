/*
 * Lets the user pick one goods category and hands it back to the caller. A category passed in
 * through the categoryId, name and ids extras becomes the first selection in body. The list comes
 * from a POST to goods/goodsCategory; a resultCode of 0 fills a ShopGoodsCategoryAdapter, and each
 * item tap replaces body and tells the adapter which row is checked. The title-bar done text
 * returns body's name, ids and categoryId with result code 1, then finishes.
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
import com.obvevio.xiaotuxiansheng.bean.GoodsCategoryImg;
import com.obvevio.xiaotuxiansheng.bean.GoodsCategoryImgResp;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsCategoryAdapter;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.List;

public class ShopGoodsCategoryActivity extends BaseFragmentActivity implements ShopGoodsCategoryAdapter.OnItemClickListener {
    private RecyclerView rvList;
    private ShopGoodsCategoryAdapter adapter;
    private List<GoodsCategoryImg> categorys;
    private int gid;
    /**
     * Current choice; null until a preset category arrives through the extras or a row is tapped.
     */
    private GoodsCategoryImg body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_category);
        title_bar_name.setText("类别选择");
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_text.setText("完成");
        title_bar_text.setVisibility(View.VISIBLE);
        rvList = (RecyclerView) findViewById(R.id.activity_shop_goods_category);
        Intent intent = getIntent();
        // 0 is the default and means nothing was preselected, so body stays null.
        gid = intent.getIntExtra("categoryId", 0);
        if (gid != 0) {
            body = new GoodsCategoryImg();
            body.setCate_name(intent.getStringExtra("name"));
            body.setIds(intent.getStringExtra("ids"));
            body.setGoods_category_id(gid);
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
                // Both checks show the same toast: no choice made yet, or a choice whose name is
                // empty.
                if (body == null) {
                    Toast.makeText(mContext, "请选择分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(body.getCate_name())) {
                    Toast.makeText(mContext, "请选择分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", body.getCate_name());
                intent.putExtra("ids", body.getIds());
                intent.putExtra("categoryId", body.getGoods_category_id());
                // Result code 1, not RESULT_OK (-1), so the caller must check for 1.
                setResult(1, intent);
                finish();

            }
        });
    }

    private void initData() {
        // The failure callback does nothing, so after an error the list stays empty with no
        // message.
        RestClient.builder().url("goods/goodsCategory")
                .params("rabitID", Constant.rabitID)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getGoodsCategorySuccess(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .post();
    }

    /**
     * Each null check stops without a message: the parsed response, then the header, then the body
     * list. The adapter and listener are set up only when all three exist and resultCode is 0.
     */
    private void getGoodsCategorySuccess(String response) {
        GoodsCategoryImgResp imgResp = GsonTools.getObjectData(response, GoodsCategoryImgResp.class);
        if (imgResp == null) return;
        RespHeader respHeader = imgResp.getRespHeader();
        if (respHeader == null) return;
        if (respHeader.getResultCode() == 0) {
            categorys = imgResp.getRespBody();
            if (categorys == null) return;
            // gid goes to the adapter along with the list, so the adapter has the preselected
            // category id.
            adapter = new ShopGoodsCategoryAdapter(mContext, categorys, gid);
            rvList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(int position) {
        body = categorys.get(position);
        adapter.setChecded(rvList, position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

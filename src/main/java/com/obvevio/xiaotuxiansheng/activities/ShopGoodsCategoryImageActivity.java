/*
 * Shows a two-level image library and returns the images the user picks to the caller. onCreate
 * reads the "ids" and "imglist" extras and sets up two vertical lists. initData then posts to
 * goods/imgFirstCategory. A successful reply fills the first list and loads the first category's
 * images from goods/imgSecondCategory. Tapping a first-level row triggers the same second-level
 * load for that row. The shared filePaths list is handed to each new second-level adapter, and the
 * 完成 button returns the adapter's paths with result code 2.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.CategoryImageFirstAdapter;
import com.obvevio.xiaotuxiansheng.adapters.CategoryImageSecondAdapter;
import com.obvevio.xiaotuxiansheng.bean.GoodsCategoryImg;
import com.obvevio.xiaotuxiansheng.bean.GoodsCategoryImgResp;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShopGoodsCategoryImageActivity extends BaseFragmentActivity implements CategoryImageFirstAdapter.OnFirstItemChick{

    private CategoryImageFirstAdapter adapterF;
    private RecyclerView categoryList;

    private CategoryImageSecondAdapter adapterS;
    private RecyclerView categoryScList;

    /**
     * Sent unchanged as the "ids" parameter of the first-level request.
     */
    private String ids;
    /**
     * Begins as the caller's "imglist" extra, which may be null when the extra is absent. Each new
     * second-level adapter receives it, and the confirm click replaces it with the adapter's
     * paths.
     */
    private List<String> filePaths;
    /**
     * First-level categories; onItemChick uses the clicked position as an index into this list.
     */
    private List<GoodsCategoryImg> categorys;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_category_image);

        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_text.setVisibility(View.VISIBLE);
        title_bar_name.setText("图片库");
        title_bar_text.setText("完成");

        Intent intent=getIntent();
        ids=intent.getStringExtra("ids");
        filePaths=intent.getStringArrayListExtra("imglist");

        categoryList = (RecyclerView) findViewById(R.id.activity_shop_goods_category_list);
        categoryScList = (RecyclerView) findViewById(R.id.activity_shop_goods_category_second_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this.mContext,LinearLayoutManager.VERTICAL, false));
        categoryScList.setLayoutManager(new LinearLayoutManager(this.mContext,LinearLayoutManager.VERTICAL, false));
        categoryList.setNestedScrollingEnabled(false);


        // initData runs before the listener is set. The listener needs no data at this point
        // because it checks adapterS itself.
        initData();
        initListener();
    }

    private void initListener()
    {
            title_bar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // second-level images may not be loaded yet
                if(adapterS == null)
                {
                    return;
                }
                // The paths come from whichever second-level adapter was created most recently.
                filePaths=adapterS.getFilePath();
                // A null or empty selection does nothing: the screen stays open and shows no
                // message.
                if(filePaths != null && !filePaths.isEmpty())
                {
                    Intent intent=new Intent();
                    intent.putStringArrayListExtra("imglist", new ArrayList<String>(filePaths));
                    // The result code is 2 rather than RESULT_OK, so the caller must test for 2.
                    setResult(2, intent);
                    finish();
                }
            }
        });

    }

    private void initData()
    {
        final WeakHashMap<String,Object> param = new WeakHashMap<>();
        param.put("rabitID", Constant.rabitID);
        param.put("ids",ids);
        RestClient.builder()
                .url("goods/imgFirstCategory")
                .loader(mContext)
                .params(param)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getCategorySuccess(response);
                    }
                })
                .failure(new IFailure() {
                    // Failures are ignored. If the first request fails, both lists stay empty and
                    // the confirm button stays inert because adapterS is null.
                    @Override
                    public void onFailure() {

                    }
                })
                .build().post();
    }

    /**
     * The response is used only when it parses and its header result code is 0. A null body
     * becomes an empty list, so categorys is non-null afterwards. For example, a body with 3
     * categories gives a 3-row first list and loads the images of index 0.
     */
    private void getCategorySuccess(String response)
    {
        GoodsCategoryImgResp resp= GsonTools.getObjectData(response,GoodsCategoryImgResp.class);
        if(resp != null)
        {
            RespHeader respHeader=resp.getRespHeader();
            if(respHeader != null && respHeader.getResultCode() ==0)
            {
                categorys = resp.getRespBody();
                if(categorys == null)
                {
                    categorys = new ArrayList<>();
                }
                if(categorys.size()>0)
                {
                    adapterF = new CategoryImageFirstAdapter(this.mContext,categorys);
                    adapterF.setOnFirstItemChick(this);
                    categoryList.setAdapter(adapterF);
                    categoryList.setNestedScrollingEnabled(false);
                }
                if(categorys.size()>0)
                {
                    loadSecondImg(categorys.get(0));
                }
            }
        }
    }

    /**
     * Sends the category's pro_category_id. The result arrives asynchronously in
     * getCategorySeSuccess.
     */
    private void loadSecondImg(GoodsCategoryImg category)
    {

        final WeakHashMap<String ,Object> param = new WeakHashMap<>();
        param.put("rabitID",Constant.rabitID);
        param.put("pro_category_id",category.getPro_category_id());
        RestClient.builder()
                .url("goods/imgSecondCategory")
                .loader(mContext)
                .params(param)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getCategorySeSuccess(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build().post();

    }
    /**
     * Every non-empty successful reply replaces adapterS with a fresh adapter built on the current
     * filePaths. An empty or failed reply leaves the previous list on screen. If two loads
     * overlap, the reply that arrives last wins.
     */
    private void getCategorySeSuccess(String response)
    {
        Log.i("getCategorySeSuccess",response);
        GoodsCategoryImgResp resp= GsonTools.getObjectData(response,GoodsCategoryImgResp.class);
        if(resp!=null)
        {
            RespHeader header = resp.getRespHeader();
            if(header!=null && header.getResultCode() == 0){

                List<GoodsCategoryImg> respBody = resp.getRespBody();
                if(respBody == null)
                {
                    respBody = new ArrayList<>();
                }
                if(respBody.size()>0)
                {
                    adapterS = new CategoryImageSecondAdapter(this.mContext,respBody,filePaths);
                    categoryScList.setAdapter(adapterS);
                }
            }
        }
    }

    /**
     * This callback is fired by adapterF, which exists only when categorys is non-empty, so pos
     * indexes a populated list.
     */
    @Override
    public void onItemChick(int pos) {
        loadSecondImg(categorys.get(pos));
    }
}

/*
 * Runs a form screen that either publishes a new goods item or edits an existing one, chosen by
 * whether the "goodsid" extra is present (-1 means add). In edit mode it first posts "goods/read"
 * and fills the form from the reply. The category, description and image list each come back from
 * a child activity through onActivityResult and are kept in shared fields: ids, goodsCategoryId,
 * cName, descJson and filePaths. A category must be chosen before images can be picked, and url
 * must be set in onCreate before any submit. On submit, isChecked validates the fields, then
 * onGoodsSubmit posts them to "goods/addGoods" or "goods/update" and getGoodsSuccess handles the
 * reply.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsInfoBody;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsInfoResp;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DataVerifyUtils;
import com.obvevio.xiaotuxiansheng.utils.DeleteImageView;
import com.obvevio.xiaotuxiansheng.utils.DialogUtiles;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 发布 编辑 商品
 */

public class ShopGoodsEditActivity extends BaseFragmentActivity {


    private TextView mEtType;
    private String cName;
    private int goodsCategoryId;
    private RelativeLayout category;
    private TextView mTvDesc;
    private LinearLayout mLayDesc;

    /**
     * Collects the description entries returned by the description editor; it is serialized whole
     * into descJson after each return from that editor.
     */
    private WeakHashMap map = new WeakHashMap();

    /**
     * Category path from the category picker; it is passed on to the image picker, and it must be
     * non-empty before any image can be added.
     */
    private String ids;

    private LinearLayout gallery;
    /**
     * Ordered image paths; index 0 is sent as main_img. It is null until images are picked, or
     * until edit-mode loading resets it to an empty list.
     */
    public ArrayList<String> filePaths;

    /**
     * State codes sent as the "state" parameter; SELLSTATE and DEPOTSTATE are bound to the two
     * add-mode submit buttons.
     */
    private static final int LOWERSTATE = 0;
    private static final int SELLSTATE = 1;
    private static final int DEPOTSTATE = 2;

    /**
     * JSON text of the description map; submission requires it to be non-empty and sends it as
     * shop_desc.
     */
    private String descJson;

    private LinearLayout emptyLayout;

    /**
     * Endpoint for the submit POST, chosen once in onCreate from the mode.
     */
    public String url;
    /**
     * -1 means add mode; any other value is the id of the product being edited, which is sent as
     * shop_product_id.
     */
    private int goodsId;
    /**
     * Request body holder; in add mode it starts empty so result handlers can write into it, and
     * in edit mode the body from the read reply replaces it.
     */
    private ShopGoodsInfoBody goodsInfo;
    private LinearLayout editSubmit, addSubmit;
    private EditText mEtName;
    private EditText mEtVirtualStock;
    private EditText mEtRealStock;
    private EditText mEtSellPrice;
    private EditText mEtMarketPrice;
    private TextView mTvSubSell;
    private TextView mTvSubDepot;
    private ImageView mIvAddImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_edit);
        title_bar_name.setVisibility(View.VISIBLE);
        // Views must be bound before initListener attaches click handlers to them.
        initView();
        initListener();
        // A missing "goodsid" extra yields the default -1, which selects add mode below.
        goodsId = getIntent().getIntExtra("goodsid", -1);
        if (goodsId == -1) {
            title_bar_name.setText("发布宝贝");
            url = "goods/addGoods";
            goodsInfo = new ShopGoodsInfoBody();
            addSubmit.setVisibility(View.VISIBLE);
            editSubmit.setVisibility(View.GONE);
        } else {
            title_bar_name.setText("编辑宝贝");
            url = "goods/update";
            editSubmit.setVisibility(View.VISIBLE);
            addSubmit.setVisibility(View.GONE);
            // Edit mode loads the existing item; the form stays blank until that request succeeds.
            initData();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the gallery from filePaths each time the screen returns to the foreground; in
        // add mode nothing is drawn while filePaths is null.
        loadImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Branches on resultCode, not requestCode: RESULT_OK (-1) carries description fields, 1
        // carries the category and 2 carries the image list, so each child activity must finish
        // with its matching code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String spec = data.getStringExtra("gg");
            String weight = data.getStringExtra("zl");
            String expire = data.getStringExtra("bzq");
            String storage = data.getStringExtra("ccff");
            // The extras are stored under different keys: "zl" becomes "format", "gg" becomes
            // "freight", "bzq" becomes "expire" and "ccff" becomes "desc".
            map.put("format", weight);
            map.put("freight", spec);
            map.put("expire", expire);
            map.put("desc", storage);
            descJson = new Gson().toJson(map);
            // Only a non-empty "gg" value switches the label to edited; the JSON is saved either
            // way.
            if (spec != null && !spec.isEmpty()) {
                mTvDesc.setText("已编辑");
            }
            goodsInfo.setShop_desc(descJson);
        }
        if (resultCode == 1) {
            cName = data.getStringExtra("name");
            mEtType.setText(cName);
            // Defaults to -1 when the extra is absent, which isChecked then rejects as no category
            // chosen.
            goodsCategoryId = data.getIntExtra("categoryId", -1);
            ids = data.getStringExtra("ids");
            goodsInfo.setGoods_category_id(goodsCategoryId);
            goodsInfo.setGoods_category_name(cName);
        }
        if (resultCode == 2) {
            // The picker was given the current list as "imglist" and returns the full updated
            // list, so the old list is replaced rather than appended to.
            filePaths.clear();
            filePaths = data.getStringArrayListExtra("imglist");

            if (filePaths != null) {
                loadImage();
            }
        }
    }

    private void initListener() {
        super.empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view only reloads in edit mode; in add mode it just hides
                // the empty view.
                emptyLayout.setVisibility(View.GONE);
                if (goodsId != -1) {
                    initData();
                }
            }
        });
        mIvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Created lazily so the size check and the picker extra have a list to work with.
                if (filePaths == null) {
                    filePaths = new ArrayList<>();
                }
                // Caps images at 4, and the picker also needs the category ids; for example, with
                // 4 paths the cap message is shown and no picker opens.
                if (filePaths.size() < 4) {
                    if (ids == null || ids.isEmpty()) {
                        Toast.makeText(mContext, "请先选择商品类别", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mContext, ShopGoodsCategoryImageActivity.class);
                        intent.putExtra("ids", ids);
                        intent.putStringArrayListExtra("imglist", filePaths);
                        // The picker receives the current list and must return with result code 2
                        // for onActivityResult to take its list.
                        startActivityForResult(intent, 2);
                    }
                } else {
                    Toast.makeText(mContext, "最多使用4张照片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mTvSubSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGoodsSubmit(SELLSTATE);

            }
        });
        mTvSubDepot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGoodsSubmit(DEPOTSTATE);
            }
        });

        mLayDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current descJson so the editor can start from what was entered
                // before.
                Intent intent = new Intent(mActivity, ShopGoodsDescActivity.class);
                intent.putExtra("descJson", descJson);
                startActivityForResult(intent, 1);
            }
        });
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category is locked once the item exists; only add mode opens the picker,
                // which receives the current selection.
                if (goodsId != -1) {
                    Toast.makeText(mContext, "类别不允许修改", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, ShopGoodsCategoryActivity.class);
                    intent.putExtra("name", cName);
                    intent.putExtra("categoryId", goodsCategoryId);
                    intent.putExtra("ids", ids);
                    startActivityForResult(intent, 0);
                }
            }
        });
        title_bar_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
            }
        });
        editSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit-mode submit reuses the state of the loaded item, parsed from its string
                // form.
                onGoodsSubmit(Integer.valueOf(goodsInfo.getState()));
            }
        });
    }

    /**
     * Message left by isChecked for the first rule that failed; onGoodsSubmit shows it in a toast.
     */
    private String error;

    /**
     * 商品提交
     */
    private void onGoodsSubmit(final int state) {
        String name = mEtName.getText().toString().trim();
        String virtualStock = mEtVirtualStock.getText().toString().trim();
        String realStock = mEtRealStock.getText().toString().trim();
        String sellPrice = mEtSellPrice.getText().toString().trim();
        String marketPrice = mEtMarketPrice.getText().toString().trim();
        if (isChecked(name, virtualStock, realStock, sellPrice, marketPrice)) {
            WeakHashMap params = new WeakHashMap();
            List<String> paths = new ArrayList<>();
            // Works on a copy so that removing the main image below leaves filePaths intact for
            // the gallery and for retries.
            paths.addAll(filePaths);
            if (goodsId != -1) {
                // Only edit mode identifies the product; in add mode the server receives no id.
                params.put("shop_product_id", goodsId);
            }
            params.put("rabitID", Constant.rabitID);
            params.put("main_img", filePaths.get(0));
            // other_img holds every image after the first; with one image the first is kept, so
            // [a,b,c] sends other_img ["b","c"] and [a] sends ["a"].
            if (paths.size() > 0) {
                if (paths.size() > 1) {
                    paths.remove(0);
                }
                String otherImg = convertListToString(paths);
                params.put("other_img", otherImg);
            }
            params.put("product_name", name);
            params.put("goods_category_id", goodsCategoryId);
            params.put("cate_name", cName);
            params.put("real_store_num", realStock);
            params.put("sell_price", sellPrice);
            params.put("virture_store_num", virtualStock);
            params.put("market_price", marketPrice);
            // Freight is always sent as 0 from this screen.
            params.put("product_freight", 0);
            params.put("shop_desc", descJson);
            // Sent as a string, so 1 becomes "1".
            params.put("state", String.valueOf(state));
            RestClient.builder()
                    .url(url)
                    .params(params)
                    .loader(mContext)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            getGoodsSuccess(response, state);
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            // Only transport failure is handled here; it shows the empty layout
                            // through getShowEmpty(0).
                            emptyLayout.setVisibility(View.VISIBLE);
                            getShowEmpty(0);
                        }
                    })
                    .build()
                    .post();
        } else {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    }

    private void getGoodsSuccess(String response, final int state) {
        // Success is recognized only when the extracted message equals the exact text "成功"; any
        // other message is shown as a toast.
        String result = GsonTools.getSuccess(response);
        if (result.equals("成功")) {
            DialogUtiles.CustomDialog(mContext, "上传成功，请去列表查看", "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the dialog is confirmed, the list screen opens on the tab for the
                    // submitted state and this screen closes.
                    Intent intent = new Intent(mActivity, ShopGoodsActivity.class);
                    intent.putExtra("type", state);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
        }
    }

    private void getGoodsFailde() {

    }

    /**
     * 判断信息是否填写正确
     *
     * @return
     */
    private boolean isChecked(String name, String virtualStock, String realStock, String sellPrice, String marketPrice) {

        if (filePaths == null) {
            error = "请选择图片";
            return false;
        } else {
            if (filePaths.size() <= 0) {
                error = "请选择图片";
                return false;
            }
        }

        if (StringUtils.isEmpty(name)) {
            error = "请输入商品名称";
            return false;
        }
        if (goodsCategoryId == -1) {
            error = "请选择商品分类";
            return false;
        }
        if (!StringUtils.isEmpty(virtualStock)) {
            // Virtual stock may be left blank; when filled, 100000 passes and 100001 fails.
            if (Integer.valueOf(virtualStock) > 100000) {
                error = "库存数不能大于100000";
                return false;
            }
        }
        if (realStock.isEmpty() || realStock == null) {
            error = "请输入库存";
            return false;
        } else {
            if (Integer.valueOf(realStock) > 100000) {
                error = "库存数不能大于100000";
                return false;
            }
        }
        if (sellPrice.isEmpty() || sellPrice == null) {
            error = "请输入价格";
            return false;
        } else {
            // Both prices must pass checkPrice inside the sell-price branch, so an invalid market
            // price is reported here as an illegal price.
            if (DataVerifyUtils.checkPrice(sellPrice) && DataVerifyUtils.checkPrice(marketPrice)) {
                // The limit is exclusive: "9999.99" passes and "10000" fails.
                if (Float.valueOf(sellPrice) >= 10000) {
                    error = "价格必须小于10000";
                    return false;
                }
            } else {
                error = "请查看价格是否合法";
                return false;
            }
        }
        if (marketPrice.isEmpty() || marketPrice == null) {
            error = "请输入市场价格";
            return false;
        } else {
            if (Float.valueOf(marketPrice) >= 10000) {
                error = "市场价格必须小于10000";
                return false;
            }
        }
        // An empty description fails even when every other field is valid, so the description
        // editor must have returned at least once or the item must have been loaded.
        if (StringUtils.isEmpty(descJson)) {
            error = "请输入您的描述信息";
            return false;
        }
        return true;
    }

    /**
     * 编辑宝贝获取信息
     */
    private void initData() {
        filePaths = new ArrayList<>();
        WeakHashMap params = new WeakHashMap();
        params.put("rabitID", Constant.rabitID);
        params.put("shop_product_id", goodsId);
        RestClient.builder()
                .url("goods/read")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getGoodsInfoSuccess(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        emptyLayout.setVisibility(View.VISIBLE);
                        getShowEmpty(0);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        getShowEmpty(0);
                    }
                })
                .build()
                .post();

    }

    private void getGoodsInfoSuccess(String response) {
        // The add-image button stays hidden in edit mode because images cannot be changed there.
        mIvAddImg.setVisibility(View.GONE);
        ShopGoodsInfoResp shopGoodsInfoResp = GsonTools.getObjectData(response, ShopGoodsInfoResp.class);
        if (shopGoodsInfoResp != null) {
            RespHeader header = shopGoodsInfoResp.getRespHeader();
            // Only a header with result code 0 is accepted; any other reply leaves the form as it
            // was.
            if (header != null && header.getResultCode() == 0) {
                goodsInfo = shopGoodsInfoResp.getRespBody();
                if (goodsInfo != null) {
                    if (goodsInfo.getOther_img() != null) {
                        String imgString = goodsInfo.getOther_img();
                        imgString = imgString.substring(imgString.indexOf("[") + 1, imgString.lastIndexOf("]"));
                        Log.i("imgStrng", goodsInfo.getOther_img() + "/n" + imgString);
                        String[] otherImg = imgString.split(",");
                        for (int i = 0; i <= otherImg.length - 1; i++) {
                            Log.i("otherImg", otherImg[i]);
                            String path = otherImg[i].substring(1, otherImg[i].length() - 1);
                            path = path.replaceAll("\\\\", "");
                            // The second entry is skipped when its raw text equals the first;
                            // every other entry is added. main_img is never read, so the gallery
                            // shows only the other_img entries.
                            if (i == 1) {
                                if (!otherImg[0].equals(otherImg[1])) {
                                    filePaths.add(path);
                                }
                            } else {
                                filePaths.add(path);
                            }
                        }
                        loadImageNoDel();
                    } else {
                        loadImageNoDel();
                    }
                    // Copies category and description into the shared fields so that a resubmit
                    // passes isChecked and sends the same values.
                    goodsCategoryId = goodsInfo.getGoods_category_id();
                    descJson = goodsInfo.getShop_desc();
                    mEtName.setText(goodsInfo.getProduct_name());
                    // The product name is read-only while editing.
                    mEtName.setEnabled(false);
                    mEtType.setText(goodsInfo.getGoods_category_name());
                    cName = goodsInfo.getGoods_category_name();
                    mEtVirtualStock.setText(String.valueOf(goodsInfo.getVirture_store_num()));
                    mEtRealStock.setText(String.valueOf(goodsInfo.getReal_store_num()));
                    mEtSellPrice.setText(goodsInfo.getSell_price());
                    mEtMarketPrice.setText(goodsInfo.getMarket_price());
                    if (!StringUtils.isEmpty(goodsInfo.getShop_desc())) {
                        mTvDesc.setText("已编辑");
                    }
                }

            }
        }
    }

    private void initView() {
        mEtName = (EditText) findViewById(R.id.activity_shop_goods_edit_name);
        mEtType = (TextView) findViewById(R.id.activity_shop_goods_edit_type);
        mEtVirtualStock = (EditText) findViewById(R.id.activity_shop_goods_edit_depot);
        mEtRealStock = (EditText) findViewById(R.id.activity_shop_goods_edit_depot2);
        mEtSellPrice = (EditText) findViewById(R.id.activity_shop_goods_edit_price);
        mEtMarketPrice = (EditText) findViewById(R.id.activity_shop_goods_edit_price2);
        mTvSubSell = (TextView) findViewById(R.id.activity_shop_goods_edit_sell_submit);
        mTvSubDepot = (TextView) findViewById(R.id.activity_shop_goods_edit_depot_submit);
        mLayDesc = (LinearLayout) findViewById(R.id.activity_shop_goods_desc);
        mIvAddImg = (ImageView) findViewById(R.id.activity_shop_goods_add_img);

        category = (RelativeLayout) findViewById(R.id.activity_shop_goods_edit_category);
        mTvDesc = (TextView) findViewById(R.id.activity_shop_goods_desc_back);
        gallery = (LinearLayout) findViewById(R.id.activity_shop_goods_gallery);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_sho_edit_info);
        editSubmit = (LinearLayout) findViewById(R.id.activity_shop_goods_edit__submit);
        addSubmit = (LinearLayout) findViewById(R.id.activity_shop_goods_edit__submit2);
    }

    /**
     * Add mode draws deletable thumbnails from filePaths, while edit mode hands off to
     * loadImageNoDel. The whole gallery is cleared and rebuilt on each call.
     */
    private void loadImage() {
        if (goodsId == -1) {
            if (filePaths != null) {
                gallery.removeAllViews();
                LinearLayout.LayoutParams params;
                gallery.setVisibility(View.VISIBLE);
                // The add button disappears once 4 images are present, which matches the cap in
                // the add-image handler.
                if (filePaths.size() >= 4) {
                    mIvAddImg.setVisibility(View.GONE);
                } else {
                    mIvAddImg.setVisibility(View.VISIBLE);
                }
                if (filePaths.size() != 0) {
                    for (int i = 0; i < filePaths.size(); i++) {
                        DeleteImageView imageView = new DeleteImageView(mContext);
                        imageView.getImg().setScaleType(ImageView.ScaleType.FIT_XY);
                        // The 160×160 size and 10-unit side margins are given to
                        // LinearLayout.LayoutParams, so they are measured in pixels.
                        params = new LinearLayout.LayoutParams(160, 160);
                        params.leftMargin = 10;
                        params.rightMargin = 10;
                        imageView.setLayoutParams(params);
                        String path = filePaths.get(i);
                        Glide.with(mContext)
                                .load(path)
                                .into(imageView.getImg());
                        gallery.addView(imageView, i);
                        // Captures this thumbnail's index; a delete removes that index and
                        // rebuilds the gallery, which renumbers the indexes of the remaining
                        // thumbnails.
                        final int tag = i;
                        imageView.setDeleteListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (goodsId != -1) {
                                    Toast.makeText(ShopGoodsEditActivity.this, "图片不能修改", Toast.LENGTH_SHORT).show();
                                } else {
                                    filePaths.remove(tag);
                                    loadImage();
                                }
                            }
                        });
                    }
                }
            }
        } else {
            loadImageNoDel();
        }
    }


    /**
     * 信息获取后加载图片展示
     */
    private void loadImageNoDel() {
        if (filePaths != null) {
            gallery.removeAllViews();
            LinearLayout.LayoutParams params;
            gallery.setVisibility(View.VISIBLE);
            if (filePaths.size() != 0) {
                for (int i = 0; i < filePaths.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    params = new LinearLayout.LayoutParams(160, 160);
                    params.leftMargin = 10;
                    params.rightMargin = 10;
                    imageView.setLayoutParams(params);
                    String path = filePaths.get(i);
                    Glide.with(mContext)
                            .load(path)
                            .into(imageView);
                    gallery.addView(imageView, i);
                }
            }
        }
    }

    /**
     * 把集合转换成字符串
     */
    public static String convertListToString(List<String> paths) {
        StringBuffer json = new StringBuffer();
        if (paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                if (i == 0) {
                    json.append("[").append("\"").append(paths.get(i)).append("\"");
                } else {
                    json.append(",").append("\"").append(paths.get(i)).append("\"");
                }
                if (i == paths.size() - 1) {
                    json.append("]");
                }
            }
        }
        return json.toString();
    }
}

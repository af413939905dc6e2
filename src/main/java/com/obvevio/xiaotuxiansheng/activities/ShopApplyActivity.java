/*
 * Collects the first step of a shop application: a typed shop name, an address with coordinates
 * from an address-picker screen, and a category from a category-picker screen. Picker results
 * arrive in onActivityResult under request codes 9 (category) and 8 (address). They are written
 * into one shared ShopInfoBody, which also refills the matching text views. On submit the three
 * displayed texts are checked in order and the first missing one is shown as a toast. Otherwise
 * the name is stored and the whole ShopInfoBody is passed as the "shopinfo" extra to the next
 * application screen.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.ShopCategoryBody;
import com.obvevio.xiaotuxiansheng.bean.ShopInfoBody;

public class ShopApplyActivity extends BaseFragmentActivity {
    private EditText mEtShopName;
    private TextView mTvShopAddress;
    private TextView mTvCategory;
    private RelativeLayout mTvSubmit;
    private TextView mTvCategoryItem;
    private ShopCategoryBody body;
    private boolean isSubmit;
    /**
     * Message set by checkData only when it returns false, then read by onSubmit for its toast.
     */
    private String err;
    private ShopInfoBody shopInfoBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_apply);
        title_bar_name.setText("商家入驻");
        title_bar_name.setVisibility(View.VISIBLE);
        isSubmit = false;
        // Created before any listener can fire, because both picker branches in onActivityResult
        // and both picker launches read or write it.
        if (shopInfoBody == null)
            shopInfoBody = new ShopInfoBody();
        findView();

        initListener();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that finishes without setting a result intent delivers null data, so the
        // earlier choice stays unchanged. resultCode is not checked; the request code alone picks
        // the branch.
        if (data == null)
            return;
        // 9: category picked, 8: address picked
        if (requestCode == 9){
            // ShopCategoryActivity returns the id as an int extra, which is stored here as a
            // string; a missing extra is stored as "0".
            shopInfoBody.setCategory_id(String.valueOf(data.getIntExtra("id", 0)));
            shopInfoBody.setCategory_name(data.getStringExtra("name"));
            mTvCategory.setText(shopInfoBody.getCategory_name());
        }
        if (requestCode == 8){
            shopInfoBody.setShop_address(data.getStringExtra("address"));
            shopInfoBody.setLat(data.getStringExtra("lat"));
            shopInfoBody.setLng(data.getStringExtra("lng"));
            mTvShopAddress.setText(shopInfoBody.getShop_address());
        }
    }

    private void initListener() {
        mTvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShopCategoryActivity.class);
                // The current id and name go to the picker so that it can mark the earlier choice
                // when the user reopens it.
                intent.putExtra("gid", shopInfoBody.getCategory_id());
                intent.putExtra("name", shopInfoBody.getCategory_name());
                startActivityForResult(intent, 9);
            }
        });

        mTvShopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShopAddressSetActivity.class);
                startActivityForResult(intent, 8);
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

    }

    private void findView() {
        mEtShopName = (EditText) findViewById(R.id.activity_shop_apply_shopname);
        mTvShopAddress = (TextView) findViewById(R.id.activity_shop_apply_address);
        mTvCategory = (TextView) findViewById(R.id.activity_shop_apply_category);
        mTvSubmit = (RelativeLayout) findViewById(R.id.activity_shop_apply_submit);
        mTvCategoryItem = (TextView) findViewById(R.id.activity_shop_apply_category_item);
    }

    private void getShopApplySuccess() {

    }

    private void getShopApplyFailde() {

    }

    /**
     * Validation reads the visible texts rather than shopInfoBody, so a category counts as chosen
     * once its name is shown in mTvCategory.
     */
    private void onSubmit() {
        String name = mEtShopName.getText().toString().trim();
        String address = mTvShopAddress.getText().toString().trim();
        String category = mTvCategory.getText().toString().trim();
        if (!checkData(name, address, category)){
            Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the name is copied from a view here; address, coordinates and category were already
        // set in onActivityResult.
        shopInfoBody.setShop_name(name);
        Intent intent = new Intent(mActivity, ShopApply2Activity.class);
        intent.putExtra("shopinfo", shopInfoBody);
        startActivity(intent);
    }

    /**
     * Stops at the first empty field, in the order name, address, category. For example, an empty
     * name and an empty address report only the name message.
     */
    private boolean checkData(String name, String address, String category) {
        if (name == null || name.isEmpty()){
            err = "请输入店铺名称";
            return false;
        }
        if (address == null || address.isEmpty()){
            err = "请输入店铺地址";
            return false;
        }
        // StringUtils.isEmpty treats null and zero length as empty, the same as the two explicit
        // checks above.
        if (StringUtils.isEmpty(category)){
            err = "请选择店铺类别";
            return false;
        }
        return  true;
    }
}

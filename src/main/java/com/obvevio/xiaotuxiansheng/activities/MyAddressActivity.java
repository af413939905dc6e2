/*
 * Lists the user's saved delivery addresses and lets them be added or edited, or returned to the
 * caller when a row is picked. The list is reloaded from usercenter/myAddr in every onResume, so
 * it also refreshes after the add or edit screen closes. The "flag" intent extra decides what a
 * row tap does. With 0 the tap is ignored; with any other value, including the default -1, the
 * chosen address is sent back with result code 3 and the activity finishes.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.AddressListAdapter;
import com.obvevio.xiaotuxiansheng.bean.AddressBody;
import com.obvevio.xiaotuxiansheng.bean.AddressBodyResp;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MyAddressActivity extends BaseFragmentActivity implements AddressListAdapter.EditClickListener, AddressListAdapter.OnItemClickListener {


    //布局
    private LinearLayout Empty,mAddressNone;
    //控件
    private RecyclerView mRvAddressList;
    private TextView mTvAddressAdd,mName;
    //数据
    private List<AddressBody> list;

    private int pagenum = 0;
    /**
     * Read from the "flag" extra in onCreate and -1 when absent; only 0 turns off returning a
     * picked address.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_my_address);
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_back.setVisibility(View.VISIBLE);
        title_bar_text.setVisibility(View.VISIBLE);
        title_bar_name.setText("收货地址");
        title_bar_text.setText("新增地址");
        flag = getIntent().getIntExtra("flag", -1);
        initView();
        initListener();


    }

    private void initView() {
        mAddressNone = findViewById(R.id.activity_empty_address);
        mRvAddressList = findViewById(R.id.fragment_address_list);
        mTvAddressAdd = findViewById(R.id.title_bar_address_add);
        mName = findViewById(R.id.title_bar_name);
        Empty = findViewById(R.id.empty_address_info);
        // Sets up a vertical list. The adapter is attached later, each time data arrives.
        mRvAddressList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means every return to this screen fetches a fresh
        // list, for example after saving in MyAddressAddActivity.
        initData();
    }

    private void initListener() {
        //点击空布局
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty layout is hidden before retrying, so it comes back only if this
                // request fails too.
                Empty.setVisibility(View.GONE);
                initData();
            }
        });

        //点击右上角 新增 按钮
       mTvAddressAdd.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Both this view and title_bar_text open the add screen without extras, so it
               // starts blank.
               Intent intent = new Intent(mContext, MyAddressAddActivity.class);
               startActivity(intent);
           }
       });

        //点击新增地址按钮  进入 新增地址界面
        title_bar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyAddressAddActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);

        RestClient.builder()
                .url("usercenter/myAddr")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getAddRessSuccess(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        getShowEmpty(0);
                        Empty.setVisibility(View.VISIBLE);
                    }
                })
                .build()
                .post();




    }
    /**
     * These two public methods let code outside this class reload the list or show the same empty
     * state as a failed load.
     */
    public void shuaxin() {
        initData();
    }

    public void getFailure(){
        getShowEmpty(0);
        Empty.setVisibility(View.VISIBLE);

            }
    private void getAddRessSuccess(String response) {
        AddressBodyResp addressBodyResp = GsonTools.getObjectData(response, AddressBodyResp.class);
        if (addressBodyResp == null) {
            return;
        } else {
            // On result code 0, a null body is replaced by an empty list, so the adapter is always
            // given a list.
            if (addressBodyResp.getHeaderList().getResultCode() == 0) {
                list = addressBodyResp.getBody();
                if (list == null)
                    list = new ArrayList<AddressBody>();
                // A new adapter is built on every successful load and receives this activity as
                // well as the context.
                AddressListAdapter addressListAdapter = new AddressListAdapter(this,mContext, list);
                mRvAddressList.setAdapter(addressListAdapter);
                addressListAdapter.setmItemClickListener(new AddressListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        AddressBody address = list.get(position);
                        Intent intent = new Intent(mActivity,MyAddressAddActivity.class);
                        intent.putExtra("address",address);
                        startActivityForResult(intent,0);
                    }
                });
                // The activity itself is passed last as the item listener and also as the edit
                // listener, so taps reach onItemClick and onEtidClick below.
                addressListAdapter.setmItemClickListener(this);
                addressListAdapter.setEditClickListener(this);

            } else {
                getAddRessFailed();
            }
        }
    }
    private void getAddRessFailed() {
    }
    @Override
    public void onEtidClick(int position) {
        // Opens the add screen with the row's AddressBody under "address" so that it can be
        // edited, using request code 0.
        AddressBody address = list.get(position);
        Intent intent = new Intent(mActivity,MyAddressAddActivity.class);
        intent.putExtra("address",address);
        startActivityForResult(intent,0);
    }

    @Override
    public void onItemClick(int position) {

        // With flag 0, a row tap does nothing.
        if (flag == 0) {
            return;
        }
        // The picked address is returned as five strings: addressID, consignee, consignee_mobile,
        // address and local_address.
        Bundle b = new Bundle();
        b.putString("addressID",list.get(position).getAddress_id());
        b.putString("consignee",list.get(position).getConsignee());
        b.putString("consignee_mobile",list.get(position).getConsignee_mobile());
        b.putString("address",list.get(position).getAddress());
        b.putString("local_address",list.get(position).getLocal_address());

        Intent intent = new Intent();
        intent.putExtras(b);
        // Sets result code 3 with this bundle; the caller receives it in onActivityResult once
        // finish() closes this screen.
        setResult(3,intent);
        finish();

    }
}

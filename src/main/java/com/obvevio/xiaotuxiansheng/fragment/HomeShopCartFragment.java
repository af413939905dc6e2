/*
 * Shows the user's cart as an expandable list of stores (groups), each with its goods (children),
 * loaded by the cart info request into groups and childs and handed to ShopcatAdapter. The adapter
 * calls back through ModifyCountInterface and CheckInterface. Each change posts a request and,
 * once the server accepts it, edits the local lists and reruns calulate to refresh the totals. The
 * title button switches between normal mode, where check changes go to the server and the bottom
 * bar offers settlement, and edit mode, where checks stay local and the bar deletes the checked
 * items. Screens opened with REQUEST_DETAIL reload the cart when they return.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.BannerCommodityDetails;
import com.obvevio.xiaotuxiansheng.activities.BaseFragmentActivity;
import com.obvevio.xiaotuxiansheng.activities.CommodityDetails;
import com.obvevio.xiaotuxiansheng.activities.ConfirmationOrder_Aty;
import com.obvevio.xiaotuxiansheng.adapters.ShopcatAdapter;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.BeanResult;
import com.obvevio.xiaotuxiansheng.bean.BeanResultCoupon_cart;
import com.obvevio.xiaotuxiansheng.bean.GoodsInfo;
import com.obvevio.xiaotuxiansheng.bean.IncreaseBody;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.StoreInfo;
import com.obvevio.xiaotuxiansheng.bean.respBody;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.CommonUtils;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the adapter's quantity/delete listener and its check listener, so every row action
 * the adapter reports lands in the do*, childDelete and checkChild methods below.
 */
public class HomeShopCartFragment extends BaseFragmentActivity implements ShopcatAdapter.ModifyCountInterface,ShopcatAdapter.CheckInterface{

    /**
     * Set to this in onCreate; used as the Toast context and as the loader context for requests
     * that show progress.
     */
    Context mContext;

    @BindView(R.id.cart_commodity)//列表
    ExpandableListView mListView;

    @BindView(R.id.title_cart_edit)//编辑
    TextView Title_Edit;

    @BindView(R.id.cart_all_toal)//全部金额
    TextView Commodity_AllTotal;

    @BindView(R.id.cart_commodity_total)//商品总价
    TextView Commodity_price;

    @BindView(R.id.cart_actual_payment)//实付金额
    TextView Actual_Payment;

    @BindView(R.id.cart_freight)//运费
    TextView Commodity_freight;

    @BindView(R.id.cart_commodity_settlement)//结算按钮具体布局
    RelativeLayout Commodity_settlement;

    @BindView(R.id.cart_commodity_detail)//底部布局
    LinearLayout Commodity_detail;

    @BindView(R.id.cart_commodity_delete)//删除布局
    RelativeLayout Commodity_delete;

    @BindView(R.id.cart_selectAll_pay)//全选按钮结算
    CheckBox SelectAll_pay;

    @BindView(R.id.cart_selectAll_delete)//全选按钮删除
    CheckBox SelectAll_delete;

    @BindView(R.id.cart_commodity_empty)//空界面布局
    LinearLayout Commodity_Empty;

    @BindView(R.id.layout_empty_img)//空界面图标
    ImageView Empty_image;

    @BindView(R.id.layout_empty_desc)//空界面说明文字
    TextView Empty_desc;

    @BindView(R.id.layout_empty_button)
    TextView Empty_button;

    /**
     * Assigned the newest instance in onCreate; onCountChanged uses it as the Toast context.
     */
    public static HomeShopCartFragment mhomeshopCart;

    /**
     * Request code passed to every screen this one opens. onActivityResult also compares it with
     * the result code to detect a returned quantity.
     */
    final int REQUEST_DETAIL=102;

    final int REQUEST_CART=101;

    private boolean isEdit = false;//是否处于编辑状态
    /**
     * setSelectAll toggles from this flag rather than from the checkboxes, so init, checkChild and
     * setSelectAll keep it equal to the state shown by both select-all boxes.
     */
    private boolean isAllSelect = false;//是否全选


    /**
     * Group order is display order. Positions from the adapter index into this list.
     */
    private List<StoreInfo> groups = new ArrayList<>(); //组元素数据列表
    /**
     * Keyed by StoreInfo id, which init sets to the store's index at load time ("0", "1", ...).
     * After stores are removed, ids no longer match positions, so lookups always go through
     * group.getId().
     */
    private Map<String, List<GoodsInfo>> childs = new HashMap<>(); //子元素数据列表
    private ShopcatAdapter adapter;


    /**
     * Sum of price times quantity over checked items only. calulate rebuilds it from zero on every
     * call.
     */
    private float mtotalPrice = 0.00f;
    float allTotal;
    float mtotalFreight=0.0f;

    /**
     * mtotalPrice minus couponPrice, without freight. Freight is added separately into allTotal.
     */
    float actualPrice=0.00f;//实付款

    /**
     * Subtracted in calulate. A float field defaults to 0, so actualPrice equals mtotalPrice
     * unless this is set.
     */
    float couponPrice;
    /**
     * Index of the store whose freight calulate added last; -1 means none yet.
     */
    int freightGroup=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android rejects the feature
        // request once content exists.
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shop_cart);
        initWindow();
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout. init and showCart need them non-null.
        ButterKnife.bind(this);
        mhomeshopCart=this;
        mContext=this;
        init();
        // Runs last because the response handler fills views and builds the adapter, both of which
        // need the steps above done.
        GetCommodityCart();
    }
    SystemBarTintManager tintManager;
    /**
     * On API 19 and up, makes the status and navigation bars translucent and tints the status bar
     * black. On older devices nothing changes and tintManager stays null.
     */
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//透明导航栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            int mColor = getResources().getColor(R.color.black);
            tintManager.setStatusBarTintColor(mColor);
// 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
        }
    }




    /**
     * Wires the list listeners once. The adapter itself is created later, on each cart load, in
     * initEvents.
     */
    private void init() {
        //点击子控件
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Row taps act only in normal mode, where the title reads 编辑. In edit mode the tap
                // is swallowed.
                if(Title_Edit.getText().toString().equals("编辑")){
                    StoreInfo group = groups.get(groupPosition);
                    List<GoodsInfo> child = childs.get(group.getId());
                    // is_failure 0 or 2 lets the item open. Any other value shows the item's own
                    // msg as a toast.
                    if(child.get(childPosition).getIs_failure()==0||child.get(childPosition).getIs_failure()==2){
                        // An item from the current shop (ExampleApp.shopid compared as text) opens
                        // the banner detail screen. Any other shop, or a null shopid, goes to
                        // CommodityDetails.
                        if(String.valueOf(child.get(childPosition).getFrom_shop_id()).equals(ExampleApp.shopid)){
                            Bundle bundle = new Bundle();
                            bundle.putInt("shop_id",child.get(childPosition).getFrom_shop_id());
                            bundle.putInt("shop_product_id",child.get(childPosition).getShop_product_id());
                            new MyIntent(HomeShopCartFragment.this, BannerCommodityDetails.class,bundle,REQUEST_DETAIL);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putInt("groupposition",groupPosition);
                            // Row positions and the current quantity go along so a result from
                            // CommodityDetails can write the new sum back to this exact row in
                            // onActivityResult.
                            bundle.putInt("childposition",childPosition);
                            bundle.putInt("shop_id",child.get(childPosition).getFrom_shop_id());
                            bundle.putInt("shop_product_id",child.get(childPosition).getShop_product_id());
                            bundle.putInt("shop_produce_num",child.get(childPosition).getSum());
                            new MyIntent(HomeShopCartFragment.this, CommodityDetails.class,bundle,REQUEST_DETAIL);
                        }

                    }else {
                        Toast.makeText(HomeShopCartFragment.this.mContext,child.get(childPosition).getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }
                // Returning true marks the tap as handled, so the list does no default child
                // handling.
                return true;
            }
        });
        //拦截组点击，使分组保持展开
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Because group taps are consumed, groups never collapse. initEvents expands all
                // of them, so children stay reachable.
                return true;
            }
        });

    }




    /**
     * Both select-all boxes share one handler. The edit title toggles the mode, and back closes
     * the screen.
     */
    @OnClick({R.id.cart_all_goSettle,R.id.cart_all_toDelete,R.id.cart_selectAll_delete,R.id.cart_selectAll_pay,R.id.title_cart_back,R.id.title_cart_edit})
    void onViewClicked(View view){
        switch (view.getId()){
            case R.id.cart_all_goSettle://去结算的按钮

                // Comma-joined cart ids of checked items in display order, or "" when nothing is
                // checked.
                String idsGo = Getcartids();
                if(!idsGo.equals("")){
                    Bundle bundle = new Bundle();
                    bundle.putString("Isfrom","购物车");
                    bundle.putString("cart_ids",idsGo);
                    // Opened with REQUEST_DETAIL so that returning from the order screen reloads
                    // the cart.
                    new MyIntent(HomeShopCartFragment.this,ConfirmationOrder_Aty.class,bundle,REQUEST_DETAIL);
                }else{
                    Toast.makeText(mContext,"暂无选中商品",Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.cart_all_toDelete://删除

                // Ids are captured now, so the delete request sends exactly what was checked when
                // the dialog opened.
                final String cart_idsDe = Getcartids();

                if(!cart_idsDe.equals("")){
                        DialogUtiles.CustomDialog(HomeShopCartFragment.this, "确定要删除商品吗？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The second listener sends the batch delete. The "删" type makes
                                // onCheckedDeleted remove the checked rows locally on success.
                                SetDelete("删",cart_idsDe);
                            }
                        });
                }else{
                    Toast.makeText(mContext,"暂无选中商品",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cart_selectAll_delete://全选
                // An empty cart has nothing to toggle, so the click changes no state. The box's
                // own checked state is corrected on the next toggle or load.
                if(groups.size()!=0){
                    setSelectAll();
                }

                break;
            case R.id.cart_selectAll_pay:
                if(groups.size()!=0){
                    setSelectAll();
                }
                break;
            case R.id.title_cart_back:
                finish();
                break;
            // adapter is built in initEvents, so this branch relies on a non-empty cart having
            // loaded. showCart hides this button for an empty cart.
            case R.id.title_cart_edit:
                // Leaving edit mode reloads from the server. Checks changed in edit mode were
                // never sent, so the reload restores the server's checked state.
                if (isEdit) {
                    isEdit = false;
                    Title_Edit.setText("编辑");
                    Commodity_delete.setVisibility(View.GONE);
                    Commodity_settlement.setVisibility(View.VISIBLE);
                    // The adapter type is the inverse of the title text: normal mode uses 完成 (also
                    // set by initEvents), edit mode uses 编辑.
                    adapter.setType("完成");
                    GetCommodityCart();
                } else {
                    isEdit = true;
                    // The title is set to 完成 before setSelectAll runs, so setSelectAll sees edit
                    // mode and does not send the unchecking to the server.
                    Title_Edit.setText("完成");
                    Commodity_delete.setVisibility(View.VISIBLE);
                    Commodity_settlement.setVisibility(View.GONE);
                    adapter.setType("编辑");
                    // Forcing the flag to true makes setSelectAll flip it to false, which unchecks
                    // every item locally on entry to edit mode.
                    isAllSelect=true;
                    setSelectAll();
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Reloads the whole cart for Constant.rabitID. On failure it only logs, and the current list
     * and totals stay as they are.
     */
    public void GetCommodityCart(){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        RestClient.builder().url("shopping/cartInfo").params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
              showCart(response);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {

                LogUtils.i("","服务器请求错误");
            }
        }).build().post();
    }
    /**
     * Asks the server to raise the quantity by one (type "1"). The local count changes only in
     * onCountChanged, after the server reports success.
     */
    private void SetIncrease(final String type, final boolean isChecked, final GoodsInfo good, final View showCountView){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("type","1");
        params.put("cart_id",good.getCart_id());
        // adapter.setchange runs on both success and failure, before any local change is applied.
        RestClient.builder().url("https://api.shop.example/mobile/home/shopping/updateCart").params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("","增");
                adapter.setchange();
                onCountChanged(response,type,showCountView,good,isChecked);

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                adapter.setchange();
                LogUtils.i("日志","读取服务器失败");
            }
        }).build().post();
    }
    /**
     * Same flow as SetIncrease, with type "2" for a decrease by one.
     */
    private void SetDecrease(final String type, final boolean isChecked, final GoodsInfo good, final View showCountView){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("type","2");
        params.put("cart_id",good.getCart_id());
        RestClient.builder().url("https://api.shop.example/mobile/home/shopping/updateCart").params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("","");
                adapter.setchange();
                onCountChanged(response,type,showCountView,good,isChecked);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                adapter.setchange();
                LogUtils.i("","");
            }
        }).build().post();
    }
    /**
     * Deletes one row. The child list is captured now, and the positions are applied to it when
     * the response arrives. No loader is passed here, unlike the batch delete.
     */
    private void SetDelete(final String type, final int groupPosition, final int childPosition){
        final StoreInfo group = groups.get(groupPosition);
        final List<GoodsInfo> child = childs.get(group.getId());
        String cart_id=child.get(childPosition).getCart_id()+"";
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID",Constant.rabitID);
        params.put("cart_ids",cart_id);

        RestClient.builder().url("https://api.shop.example/mobile/home/shopping/delCart").params(params).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                adapter.setchange();
                onItemDeleted(response,type,groupPosition,childPosition,child);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                adapter.setchange();
                LogUtils.i("HomeShopCart","服务器请求失败");
            }
        }).build().post();
    }
    /**
     * Batch delete for a comma-separated id list. The local removal happens in onCheckedDeleted
     * via GoToDelete.
     */
    private void SetDelete(final String type, final String cart_ids){


        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID",Constant.rabitID);
        params.put("cart_ids",cart_ids);

        RestClient.builder().url("https://api.shop.example/mobile/home/shopping/delCart").params(params).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {

                onCheckedDeleted(response,type);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LogUtils.i("日志","请求服务器失败");
            }
        }).build().post();
    }
    /**
     * Sends is_checked (1 or 0) for one id or a comma-joined list. Local check state is already
     * changed by the caller. A server error only shows its message, and a failed request does
     * nothing, so local state stands until the next reload.
     */
    private void ChangeProStatus(String cart_id,int is_checked){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("cart_ids",cart_id);
        params.put("rabitID",Constant.rabitID);
        params.put("is_checked",is_checked);
        RestClient.builder().url("shopping/isChecked").params(params).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                getChangedJson(response);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).build().post();
    }




    /**
     * A null header or a non-zero resultCode leaves the screen untouched. Code 0 with goods
     * rebuilds the list; code 0 with no goods shows the empty view.
     */
    private void showCart(String response) {
        Gson gson=new Gson();


        RespHeader respHeader = gson.fromJson(response, RespHeader.class);
        if (respHeader!=null){

            if (respHeader.getResultCode()==0){
                Log.i("cartresponse",response);
                BeanResult beanResult = gson.fromJson(response, BeanResult.class);
                if (beanResult.getRespBody()!=null && beanResult.getRespBody().size()!=0){
                    Title_Edit.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    Commodity_Empty.setVisibility(View.GONE);
                    List<respBody> respBodies=beanResult.getRespBody();


                    // Rebuilds groups, childs and the adapter from the response, then recomputes
                    // the totals and the select-all boxes.
                    init(respBodies.size(),respBodies);
                    // Picks the bottom bar from the title text, so a reload keeps whichever mode
                    // the title shows.
                    if (Title_Edit.getText().toString().equals("编辑")){
                        Commodity_settlement.setVisibility(View.VISIBLE);
                        Commodity_delete.setVisibility(View.GONE);
                    }else {
                        Commodity_settlement.setVisibility(View.GONE);
                        Commodity_delete.setVisibility(View.VISIBLE);
                    }
                    Title_Edit.setVisibility(View.VISIBLE);
                }else {
                    Title_Edit.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    Commodity_Empty.setVisibility(View.VISIBLE);
                    Empty_image.setImageResource(R.mipmap.empty_img_shop_cart);
                    Empty_desc.setText("购物车是空滴，不信你看");
                    Empty_button.setVisibility(View.GONE);
                    // The other totals are not reset here; only the grand total label shows ¥0.00
                    // while the bars are hidden.
                    Commodity_AllTotal.setText("¥0.00");
                    Commodity_settlement.setVisibility(View.GONE);
                    Commodity_delete.setVisibility(View.GONE);
                }

            }

        }


    }

    /**
     * Applies a server-confirmed quantity change to the local item and its count view. type "减"
     * decreases and "增" increases; any other type changes nothing.
     */
    private void onCountChanged(String response,String type,View showCountView,GoodsInfo good,boolean isChecked) {
        Gson gson=new Gson();
        BeanRespHeader respHeader = gson.fromJson(response,BeanRespHeader.class);
        if (respHeader!=null){
            // A non-zero resultCode skips both branches and shows the server message instead.
            if (respHeader.getRespHeader().getResultCode()==0){
                IncreaseBody increaseBody = gson.fromJson(response, IncreaseBody.class);
                if(type.equals("减")) {
                    int count = good.getSum();
                    // A quantity of 1 is left as is, and nothing is redrawn or recalculated. For
                    // example, sum 3 becomes 2 and the view shows "2".
                    if (count == 1) {
                        return;
                    } else {
                        count--;

                    }
                    good.setSum(count);
                    ((TextView) showCountView).setText(count + "");
                    // A body is_failure of 0 marks the item valid again locally. Other values
                    // leave the item's flag unchanged.
                    if(increaseBody.getRespBody().getIs_failure()==0){
                        good.setIs_failure(0);
                    }
                    adapter.notifyDataSetChanged();
                    // Unchecked items do not count in calulate, so totals need recomputing only
                    // when the changed item is checked.
                    if (isChecked){

                        calulate();
                    }


                }else if(type.equals("增")){
                    int count = good.getSum();
                    count++;
                    good.setSum(count);
                    ((TextView) showCountView).setText(String.valueOf(count));
                    adapter.notifyDataSetChanged();
                    if (isChecked){

                        calulate();
                    }

                }
            }else {
                Toast.makeText(mhomeshopCart,respHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * On resultCode 0, removes the row from the captured list and drops the store once it has no
     * goods left. groupPositon must still point at that store.
     */
    private void onItemDeleted(String response,String type,int groupPositon,int childPosition,List<GoodsInfo> child) {

        Gson gson = new Gson();
        RespHeader head = gson.fromJson(response, RespHeader.class);

        if (head!=null){
            if (head.getResultCode()==0){
                child.remove(childPosition);
                // For example, deleting the only item of store 1 removes store 1 from groups. Its
                // empty list stays in childs under its old id.
                if (child.size()==0){
                    groups.remove(groupPositon);
                }
                adapter.notifyDataSetChanged();
                calulate();
            }

        }
    }
    private void onCheckedDeleted(String response,String type) {
        // "删" is the batch delete from the bottom bar. It is parsed with org.json, and a malformed
        // body only prints the stack trace, leaving the list unchanged.
        if(type.equals("删")){


            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                JSONObject header = jsonObject.getJSONObject("respHeader");
                int code = header.getInt("resultCode");
                // Only a resultCode of 0 removes the checked rows locally, matching what was sent.
                if (code==0){
                    GoToDelete();

                    LogUtils.i("日志","删除成功");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }else if(type.equals("优惠券")){

            Gson gson = new Gson();
            RespHeader head = gson.fromJson(response, RespHeader.class);
            if (head!=null){

                if (head.getResultCode()==0){
                    BeanResultCoupon_cart resultCoupon_cart = gson.fromJson(response, BeanResultCoupon_cart.class);

                }

            }
        }
    }
    /**
     * Silent on success. A non-zero resultCode shows the server message, while the local check
     * state stays as already set.
     */
    private void getChangedJson(String response){
        Gson gson=new Gson();
        BeanRespHeader respHeader = gson.fromJson(response, BeanRespHeader.class);


        if (respHeader!=null&&respHeader.getRespHeader().getResultCode()!=0){
            Toast.makeText(mContext,respHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clears and refills groups and childs from the response. The store's index as text becomes
     * its id, and the response's goods list is used as that store's child list.
     */
    private void init(int len,List<respBody> respBodies) {
        groups.clear();
        childs.clear();

        for(int i=0;i<len;i++){
            groups.add(new StoreInfo(i+"",respBodies.get(i).getShop_name(),respBodies.get(i).getProduct_freight(),respBodies.get(i).getStatus(),respBodies.get(i).getStatus_name()));
            List<GoodsInfo> child = respBodies.get(i).getGoods();
            childs.put(groups.get(i).getId(), child);
        }

        // A new adapter is built on every load, so a reload also resets the adapter type to normal
        // mode.
        initEvents();

        //刷新
        adapter.notifyDataSetChanged();

        // Totals and select-all state are recomputed only after the adapter holds the new data.
        calulate();

        // getSelectAll also sets each store's chosen flag as it scans, so the group checkboxes
        // match the loaded data.
        if(getSelectAll()){
            isAllSelect = true;
            SelectAll_delete.setChecked(true);
            SelectAll_pay.setChecked(true);
        }else {
            isAllSelect = false;
            SelectAll_delete.setChecked(false);
            SelectAll_pay.setChecked(false);
        }




    }
    /**
     * Creates the adapter over the current groups and childs, registers this screen for both
     * callbacks, hides the group arrows, and expands every store.
     */
    private void initEvents() {
        adapter = new ShopcatAdapter(groups, childs, mContext);//通过adapter填充
        adapter.setType("完成");
        adapter.setCheckInterface(this);//设置接口
        adapter.setModifyCountInterface(this);
        mListView.setGroupIndicator(null);
        mListView.setAdapter(adapter);//填充适配器


        //展开所有group
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        //滚动时输出首个可见项的位置日志
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int fistVisiablePosition = view.getFirstVisiblePosition();
                View firstView = view.getChildAt(firstVisibleItem);
                Log.i("","childCount=" + view.getChildCount());
                int top=-1;
                if(firstView!=null){
                    top=firstView.getTop();
                }
                Log.i("","firstVisiableItem=" + firstVisibleItem
                        + ",fistVisiablePosition=" + fistVisiablePosition + ",firstView="
                        + firstView + ",top=" + top);

            }
        });
    }

    /**
     * Only items with is_checked == 1 count. mtotalPrice, mtotalFreight and freightGroup restart on every
     * call.
     */
    private void calulate() {

        mtotalPrice = 0.00f;
        mtotalFreight = 0.00f;
        freightGroup = -1;
        for (int i = 0; i < groups.size(); i++) {
            StoreInfo group = groups.get(i);
            List<GoodsInfo> goodInfos = childs.get(group.getId());
            for (int j = 0; j < goodInfos.size(); j++) {
                GoodsInfo good = goodInfos.get(j);
                if (good.getIs_checked()==1) {
                    // Price text is parsed with Float.valueOf, so non-numeric text throws
                    // NumberFormatException. For example, price "12.5" with sum 2 adds 25.0.
                    mtotalPrice = CommonUtils.add(mtotalPrice,Float.valueOf(good.getNow_sell_price())*Float.valueOf(good.getSum()));
                    // freightGroup holds the index of the group whose freight was added last. Further
                    // checked items of that same group add no more freight while freightGroup still points
                    // at it.
                    if(freightGroup!=i){
                        // For example, store 0 with freight 5 and two checked items plus store 1
                        // with freight 8 and one checked item gives 5 + 8 = 13.
                        mtotalFreight+=group.getFreight();
                        freightGroup=i;
                    }
                }
            }
        }



        Commodity_price.setText(Decimal(mtotalPrice));

        // For example, goods 25.00 with couponPrice 0 gives an actual payment of 25.00. With
        // freight 13, the grand total shown is ¥38.00.
        actualPrice=mtotalPrice-couponPrice;

        Actual_Payment.setText(Decimal((actualPrice)));
        Commodity_freight.setText("¥"+Decimal(mtotalFreight));
        allTotal=actualPrice+mtotalFreight;

        Commodity_AllTotal.setText("¥"+Decimal(allTotal));




    }

    /**
     * Always two decimals, padded with zeros: 5 gives "5.00" and 2.5 gives "2.50". A third decimal
     * is rounded with DecimalFormat's default half-even mode.
     */
    private String Decimal(float amount) {
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(amount);//format 返回的是字符串
    }


    /**
     * Adapter callback for the plus button. It looks the item up through the adapter and lets
     * SetIncrease contact the server before any local change.
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView,boolean isChecked) {
        GoodsInfo product = (GoodsInfo) adapter.getChild(groupPosition, childPosition);
        SetIncrease("增",isChecked,product,showCountView);

    }

    /**
     * Adapter callback for the minus button. The decrease is applied locally only after the server
     * accepts it.
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

        GoodsInfo product = (GoodsInfo) adapter.getChild(groupPosition, childPosition);
        SetDecrease("减",isChecked,product,showCountView);

    }

    /**
     * No request is sent. It redisplays the item's current sum in the count view and recomputes
     * the totals.
     */
    @Override
    public void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked) {


        GoodsInfo product = (GoodsInfo) adapter.getChild(groupPosition, childPosition);
        int count = product.getSum();
        LogUtils.i("日志","进行更新数据，数量"+count);
        ((TextView) showCountView).setText(String.valueOf(count));
        adapter.notifyDataSetChanged();
        calulate();


    }

    /**
     * Single-row delete from the adapter, sent with the "删" type.
     */
    @Override
    public void childDelete(int groupPosition, int childPosition) {

        SetDelete("删", groupPosition, childPosition);
    }

    /**
     * Sends the new check state only in normal mode (title 编辑). In edit mode the change stays
     * local until the cart reloads.
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        StoreInfo group = groups.get(groupPosition);
        List<GoodsInfo> child = childs.get(group.getId());
        if (isChecked) {
            if(Title_Edit.getText().toString().equals("编辑")){
                ChangeProStatus(child.get(childPosition).getCart_id()+"",1);
            }

        } else {
            if(Title_Edit.getText().toString().equals("编辑")){
                ChangeProStatus(child.get(childPosition).getCart_id()+"",0);
            }

        }

        // For example, with isChecked true and a store whose items are checked [1, 1, 0], the loop
        // stops at the third item and the store becomes unchosen.
        boolean allChildSameState = true; //判断该组下面的所有子元素是否处于同一状态
        for (int i = 0; i < child.size(); i++) {
            GoodsInfo product = child.get(i);
            if (((product.getIs_checked()==1)) != isChecked) {
                allChildSameState = false;
                break;
            }
        }

        if (allChildSameState) {
            group.setChoosed(isChecked);//如果所有子元素状态相同，那么对应的组元素被设为这种统一状态
        }else {
            group.setChoosed(false);//否则，组元素一律设置为未选中状态
        }

        // Both select-all boxes and isAllSelect follow the store flags just set, keeping
        // setSelectAll's toggle in step with the screen.
        if (isCheckAll()) {
            SelectAll_pay.setChecked(true);
            SelectAll_delete.setChecked(true);
            isAllSelect = true;
        }else {
            SelectAll_pay.setChecked(false);
            SelectAll_delete.setChecked(false);
            isAllSelect = false;
        }
        calulate();//重新计算价格

    }

    /**
     * 判断是否购物车中所有的商品都被选中了
     *
     * @return
     */

    private boolean isCheckAll() {

        // True only when every store is chosen. With no stores, the loop never runs and it returns
        // true.
        for (StoreInfo group : groups) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;

    }

    /**
     * 全选或取消全选
     */

    private void setSelectAll() {
        // Toggles select-all. When selecting, items whose is_failure is not 0 stay unchecked. The
        // ids list holds the items that take the new state, sent with a single is_checked value.
        String ids="";
        int is_checked=0;
        // The select direction is set to 1 for is_checked. Deselecting keeps 0, so every item that
        // ends up unchecked is sent.
        if(!isAllSelect){

            isAllSelect = true;
            SelectAll_delete.setChecked(true);
            SelectAll_pay.setChecked(true);
            is_checked=1;

        }else {
            mtotalFreight=0.00f;
            isAllSelect = false;
            SelectAll_delete.setChecked(false);
            SelectAll_pay.setChecked(false);
        }


        for (int i = 0; i < groups.size(); i++) {

            StoreInfo group = groups.get(i);

            if (isAllSelect) {
                group.setChoosed(true);

                mtotalFreight+=group.getFreight();
            }else {
                group.setChoosed(false);

            }
            List<GoodsInfo> child = childs.get(group.getId());
            for (int j = 0; j < child.size(); j++) {

                GoodsInfo product = child.get(j);

                if (isAllSelect) {
                    // Any non-zero is_failure, including 2, stays unchecked, even though a tap
                    // still opens items with is_failure 2.
                    if(child.get(j).getIs_failure()==0){
                        product.setIs_checked(1);
                    }else {
                        product.setIs_checked(0);
                    }

                } else {
                    product.setIs_checked(0);
                }
                // For example, selecting a store with items of is_failure [0, 1] checks the first
                // and adds its id. The second is set to 0 and skipped.
                if(product.getIs_checked()!=is_checked){
                    continue;
                }
                if(ids.length()==0){
                    ids=ids+product.getCart_id();
                }else {
                    ids=ids+","+product.getCart_id();
                }



            }
        }


        adapter.notifyDataSetChanged();
        calulate();
        // Server sync happens only in normal mode, matching checkChild, and only for some ids.
        if(Title_Edit.getText().toString().equals("编辑")&&ids.length()!=0){
            ChangeProStatus(ids,is_checked);
        }

    }


    /**
     * Scans items in order and returns false at the first one that is unchecked or has is_failure
     * 1, marking that store unchosen. Stores scanned before it are marked chosen, and stores after
     * it keep their earlier flag.
     */
    private boolean getSelectAll() {
        for(int i=0;i<groups.size();i++){
            StoreInfo group = groups.get(i);
            List<GoodsInfo> child = childs.get(group.getId());
            for(int j=0;j<child.size();j++){
                GoodsInfo goodsInfo = child.get(j);
                if(goodsInfo.getIs_checked()==0||goodsInfo.getIs_failure()==1){
                    group.setChoosed(false);
                    return false;
                }else {
                    group.setChoosed(true);
                }
            }
            // A store with no items skips the inner loop, so its existing chosen flag decides.
            if (group.isChoosed()==false){

                return false;
            }
        }
        // Reached only when every item of every store is checked and none has is_failure 1. An
        // empty groups list also returns true.
        return true;
    }

    /**
     * Keeps unchecked items and keeps a store only if it still has items. Child
     * lists are cleared and refilled in place, so the adapter's shared map sees the result.
     * Returns the ids of the removed items.
     */
    private String GoToDelete() {

        List<StoreInfo> groupsKept = new ArrayList<>();//删除后保留的门店
        String ids="";//购物车 订单ID
        // Checked items are dropped and their ids collected; unchecked items go to goodsKept.
        for (int i = 0; i < groups.size(); i++) {//遍历父概要数据
            List<GoodsInfo> goodsKept = new ArrayList<>();//删除后保留的商品
            StoreInfo group = groups.get(i);
            List<GoodsInfo> child = childs.get(group.getId());
            for (int j = 0; j < child.size(); j++) {
                GoodsInfo goodsInfo = child.get(j);
                if (goodsInfo.getIs_checked()==1){
                    if(ids.length()==0){
                        ids+=goodsInfo.getCart_id();
                    }else{
                        ids+=","+goodsInfo.getCart_id();
                    }
                }else {
                    goodsKept.add(goodsInfo);
                }

            }
            if (goodsKept.size()!=0){//判断是否保留该门店
                groupsKept.add(group);
            }
            // Each store's own list object is emptied and refilled, so its id keeps mapping to the
            // same list.
            childs.get(group.getId()).clear();
            childs.get(group.getId()).addAll(goodsKept);//添加未进行删除的操作的商品

        }

        groups.clear();
        groups.addAll(groupsKept);//添加未进行删除的操作的门店
        // When nothing remains, the list is swapped for the empty view, like the empty branch of
        // showCart.
        if(groups.size()==0){
            mListView.setVisibility(View.GONE);
            Commodity_Empty.setVisibility(View.VISIBLE);
            Empty_image.setImageResource(R.mipmap.empty_img_shop_cart);
            Empty_desc.setText("购物车是空滴，不信你看！");
            Empty_button.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        return ids;
    }
    /**
     * Same scan order as GoToDelete without removing anything. For example, checked ids 11, 12 and
     * 20 give "11,12,20".
     */
    private String Getcartids(){
        String ids="";//购物车 订单ID
        for (int i = 0; i < groups.size(); i++) {//遍历父概要数据
            StoreInfo group = groups.get(i);
            List<GoodsInfo> child = childs.get(group.getId());
            for (int j = 0; j < child.size(); j++) {
                GoodsInfo goodsInfo = child.get(j);
                if (goodsInfo.getIs_checked()==1){
                    if(ids.length()==0){
                        ids+=goodsInfo.getCart_id();
                    }else{
                        ids+=","+goodsInfo.getCart_id();
                    }
                }
            }

        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Any screen opened with REQUEST_DETAIL reloads the cart from the server when it
            // returns, whatever its result code.
            case REQUEST_DETAIL:
                GetCommodityCart();
                break;
        }
        // A result code equal to REQUEST_DETAIL carries a new quantity: the previous count plus
        // the added amount. For example, 2 + 3 sets the sum to 5. Only a result that names the row
        // (CommodityDetails echoes its positions) changes one; the positions refer to the lists as
        // they were when the screen was opened.
        switch (resultCode){
            case REQUEST_DETAIL:
                // Only a result that carries groupposition changes a row. Other missing extras
                // default to 0, so a missing product_num keeps the old sum.
                if(data!=null&&data.hasExtra("groupposition")){
                    int groupposition = data.getIntExtra("groupposition",0);
                    int childposition = data.getIntExtra("childposition",0);
                    int product_num = data.getIntExtra("product_num",0);
                    int buynum = data.getIntExtra("shop_produce_num",0);
                    buynum += product_num;
                    // Looks the store up by position in the current groups, then by its id in
                    // childs.
                    List<GoodsInfo> child = childs.get(groups.get(groupposition).getId());
                    child.get(childposition).setSum(buynum);
                    adapter.notifyDataSetChanged();

                }
                break;

        }
    }
}

/*
 * Shows a paged list of bill entries for one income source, with pull-to-refresh, load-more and an
 * optional date-range filter. The "Id" extra becomes income_source and "userType" chooses between
 * a user endpoint and a business endpoint. Every request goes through initData, which refreshes
 * the shared params map and posts it with RestClient. pagenum is the shared page cursor: refresh
 * and a confirmed date range reset it to 0, and each successful response with a body increments
 * it. Page 0 replaces the list; later pages append. The calendar button opens a panel where start
 * and end dates are chosen with TimeSelector.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.ShopBillDetailsAdapter;
import com.obvevio.xiaotuxiansheng.bean.Bill;
import com.obvevio.xiaotuxiansheng.bean.BillResp;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

import org.feezu.liuli.timeselector.TimeSelector;

public class ShopBillDetailsActivity extends BaseFragmentActivity implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private LinearLayout emptyNone;
    private ImageButton mIbRiLi;
    private LinearLayout layTime;
    TextView mtvStartTime, mtvEndTime, mtvQuxiao, mtvSubmit;
    ShopBillDetailsAdapter adapter;
    List<Bill> billList;
    /**
     * One map is reused for every request, so keys put earlier, such as the date range, stay until
     * overwritten.
     */
    WeakHashMap params;
    private String startTime;
    private String endTime;
    private int userType;
    private String title;
    private String url;
    private final int DATE_DIALOG = 1;
    private int billId;
    private boolean isFirst;
    /**
     * Page index sent as "p", starting at 0.
     */
    private int pagenum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bill_details);

        title_bar_name.setVisibility(View.VISIBLE);
        isFirst = true;
        // -1 marks a missing Id. Only when an Id is present are userType and the title read;
        // otherwise userType keeps its field default of 0.
        billId = getIntent().getIntExtra("Id", -1);

        if (billId != -1){
            userType = getIntent().getIntExtra("userType", -1);
            title = getIntent().getStringExtra("name");
            title_bar_name.setText(title + "明细列表");
        }
        // userType 0 selects the user list, and any other value selects the business list. With no
        // Id, the default 0 gives the user list. With an Id but no "userType" extra, the value is
        // -1, which gives the business list.
        if (userType == 0){
            url = "bill/userBillList";
        }else {
            url = "bill/businessBillList";
        }

        initView();
        params = new WeakHashMap();
        params.put("rabitID",Constant.rabitID);
        params.put("income_source", String.valueOf(billId));

        params.put("p", pagenum);

        initData();
        initListener();

    }

    private void initListener() {
        // Retry after a failure hides the failure view and repeats the request with the current
        // pagenum.
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                initData();
            }
        });

        mIbRiLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layTime.setVisibility(View.VISIBLE);
            }
        });

        mtvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layTime.setVisibility(View.GONE);
            }
        });

        mtvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time is the latest selectable date; the earliest is the fixed
                // literal passed below.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String curTime = format.format(curDate);

                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The selector returns date and time separated by a space; only the date
                        // part before the first space is kept and shown.
                        startTime = time.substring(0, time.indexOf(" "));
                        mtvStartTime.setText(startTime);
                    }
                }, "2015-11-22 17:34", curTime);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.show();
            }
        });

        mtvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String curTime = format.format(curDate);

                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {

                    @Override
                    public void handle(String time) {
                        endTime = time.substring(0, time.indexOf(" "));
                        mtvEndTime.setText(endTime);
                    }
                }, "2015-11-22 17:34", curTime);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setIsLoop(false);
                timeSelector.show();
            }
        });

        mtvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(startTime)){
                    Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(endTime)){
                    Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dates are compared as strings and only a start strictly greater than the end
                // is rejected, so equal start and end dates are accepted.
                if (startTime.compareTo(endTime) > 0){
                    Toast.makeText(mContext, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                layTime.setVisibility(View.GONE);
                // Only a confirmed range goes into params; it stays for every later refresh and
                // load-more.
                params.put("startDate", startTime);
                params.put("endDate", endTime);
                // Reset so that the first response for the new range replaces the list instead of
                // appending to it.
                pagenum = 0;
                initData();
            }
        });
    }

    private void initData() {
        // All keys are put again before every request. The date range is put by the panel's
        // submit, so dates picked and then cancelled never filter the list.
        params.put("rabitID",Constant.rabitID);
        params.put("income_source", String.valueOf(billId));
        params.put("p", pagenum);
        RestClient.builder()
                .url(url)
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getBillDetailsSuccess(response);
                        recyclerView.loadMoreComplete();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // The failure view with its retry button is shown. The list contents and
                        // pagenum stay as they were.
                        emptyLayout.setVisibility(View.VISIBLE);
                        getShowEmpty(0);
                        recyclerView.loadMoreComplete();

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // A server error only shows its message; the list and pagenum are
                        // unchanged.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        recyclerView.loadMoreComplete();
                    }
                })
                .build()
                .post();
    }


    private void getBillDetailsSuccess(String response) {
        Log.i("responsebill",response);
        BillResp resp = GsonTools.getObjectData(response, BillResp.class);
        // A failed parse or a nonzero result code leaves pagenum unchanged, so the next load-more
        // asks for the same page again.
        if (resp != null) {
            if (resp.getRespHeader().getResultCode() == 0) {
                List<Bill> bills = resp.getRespBody();
                if (bills != null) {
                    // Page 0 clears the list so that refresh or a new range replaces it. An empty
                    // page still advances pagenum. For example, p=0 returning 10 bills gives 10
                    // rows and pagenum 1; p=1 returning none keeps 10 rows and makes pagenum 2.
                    if (pagenum == 0)
                        billList.clear();
                    if (bills.size() > 0)
                        billList.addAll(bills);
                    pagenum++;
                    // The adapter receives the same list object it was built with in initView, so
                    // both share one list.
                    adapter.setList(billList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView(){
        emptyNone = (LinearLayout) findViewById(R.id.layout_bill_details_empty);
        mIbRiLi = (ImageButton) findViewById(R.id.title_bar_rili_info);
        mIbRiLi.setVisibility(View.VISIBLE);
        recyclerView = (XRecyclerView) findViewById(R.id.activity_shop_bill_details_list);
        mtvStartTime = (TextView) findViewById(R.id.activity_bill_start);
        mtvEndTime = (TextView) findViewById(R.id.activity_bill_end);
        mtvQuxiao = (TextView) findViewById(R.id.activity_bill_quxiao);
        mtvSubmit = (TextView) findViewById(R.id.activity_bill_submit);
        layTime = (LinearLayout) findViewById(R.id.activity_shop_bill_time);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_bill_details_info);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Created before the adapter, because getBillDetailsSuccess clears and fills this same
        // list.
        if (billList == null)
            billList = new ArrayList<>();
        adapter = new ShopBillDetailsAdapter(mContext, billList);
        recyclerView.setAdapter(adapter);
        // XRecyclerView shows emptyNone when the adapter has no rows. emptyLayout, by contrast, is
        // the failure view with retry.
        recyclerView.setEmptyView(emptyNone);

    }


    @Override
    public void onRefresh() {
        pagenum = 0;
        initData();
        // refreshComplete runs right after the request is started, so the refresh indicator stops
        // before the response arrives.
        recyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Uses the current pagenum. After the first page (p=0) succeeds it is 1, so this requests
        // p=1. The load-more indicator stops when the answer arrives, so scrolling to the end
        // again meanwhile does not ask for the same page twice.
        initData();
    }
}

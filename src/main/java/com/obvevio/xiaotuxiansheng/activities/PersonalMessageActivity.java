/*
 * Shows system messages in a paged, pull-to-refresh XRecyclerView. ButterKnife fills the view
 * fields, and initView then wires the adapter to messageList, the one list the adapter displays.
 * initData posts platform/messages with page number p. On success it clears the list if the page
 * is 0, appends the page, advances pagenum and notifies the adapter. Pull-to-refresh resets to
 * page 0 and load-more requests the next page. A network failure shows the empty layout, whose
 * button retries the same page.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.PersonalMessageAdapter;
import com.obvevio.xiaotuxiansheng.bean.MessageBean;
import com.obvevio.xiaotuxiansheng.bean.MessageResp;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 描述： 显示系统的消息
 */

public class PersonalMessageActivity extends BaseFragmentActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.empty_message_info)
    LinearLayout emptyLayout;
    @BindView(R.id.message_empty_message)
    LinearLayout emptyMessage;

    @BindView(R.id.activity_personal_message_list)
    XRecyclerView recyclerView;

    private List<MessageBean> messageList;

    PersonalMessageAdapter adapter;

    /**
     * Next page to request. It starts at 0 and advances only after a successful response, so a
     * failed page is requested again. For example, after two successful loads it is 2, and
     * load-more sends p=2.
     */
    int pagenum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_message);
        // Must come before initView, because the bound fields are null until this call.
        ButterKnife.bind(this);
        title_bar_name.setText("系统消息");
        title_bar_name.setVisibility(View.VISIBLE);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setLoadingListener(this);
        if (messageList == null)
            messageList = new ArrayList<>();
        adapter = new PersonalMessageAdapter(mContext, messageList);
        recyclerView.setAdapter(adapter);
        // Shows emptyMessage whenever the adapter has no items.
        recyclerView.setEmptyView(emptyMessage);
    }

    private void initData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("p", pagenum);
        RestClient.builder()
                .url("platform/messages")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MessageResp messageResp = GsonTools.getObjectData(response, MessageResp.class);
                        if (messageResp != null
                                && messageResp.getRespHeader().getResultCode() == 0) {
                            // The list is cleared only for page 0, so a refresh replaces the items
                            // while load-more appends to them. Old items stay visible until the
                            // response arrives.
                            if (pagenum == 0)
                                messageList.clear();
                            List<MessageBean> messageBeanList = messageResp.getRespBody();
                            // An empty page adds nothing but still advances pagenum.
                            if (messageBeanList.size() > 0)
                                messageList.addAll(messageBeanList);
                            pagenum++;
                            adapter.setList(messageList);
                            adapter.notifyDataSetChanged();
                        }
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
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();
    }

    private void initListener() {
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                initData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the success callback clear the list before adding the first page.
        pagenum = 0;
        initData();
        recyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        initData();
        recyclerView.loadMoreComplete();
    }
}

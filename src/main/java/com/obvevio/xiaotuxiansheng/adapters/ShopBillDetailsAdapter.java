/*
 * Lists individual bill entries (Bill), each showing its income amount and a formatted time.
 * setList replaces the backing list without notifying, so the caller refreshes the adapter
 * afterwards.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.Bill;
import com.obvevio.xiaotuxiansheng.utils.DateUtils;

import java.util.List;

public class ShopBillDetailsAdapter extends RecyclerView.Adapter<ShopBillDetailsAdapter.DetailsViewHolder> {
    private Context context;
    private List<Bill> list;

    public void setList(List<Bill> list) {
        this.list = list;
    }

    public ShopBillDetailsAdapter(Context context, List<Bill> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DetailsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_shop_bill_details_item, viewGroup, false);
        return new DetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsViewHolder holder, int position) {
        if (list.size() > 0) {

            Bill bill = list.get(position);

            // For example, an income of 25.5 is shown as ¥25.5.
            holder.mTvPice.setText("¥" + bill.getIncome());
            // A null or empty date_time leaves the time blank instead of calling
            // DateUtils.stampToDate; a converted value is also logged under the tag "timeStr".
            String timeStr="";
            if(!StringUtils.isEmpty(bill.getDate_time())){
                timeStr= DateUtils.stampToDate(bill.getDate_time(),null);
                Log.i("timeStr",timeStr);
            }
            // Set even when empty, so a recycled row never keeps an earlier entry's time.
            holder.mTvTime.setText(timeStr);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DetailsViewHolder extends RecyclerView.ViewHolder {
        TextView mTvPice;
        TextView mTvTime;

        public DetailsViewHolder(@NonNull View view) {
            super(view);

            mTvPice = view.findViewById(R.id.activity_shop_bill_details_list_price);
            mTvTime = view.findViewById(R.id.activity_shop_bill_details_list_time);
        }
    }
}

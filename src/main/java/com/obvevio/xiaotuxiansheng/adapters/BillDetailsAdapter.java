/*
 * Shows a list of Bill records in a RecyclerView, one row per bill, with each row displaying only
 * the bill's date-time text. The list is held as passed in, so a caller that changes it must
 * notify the adapter itself.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.Bill;

import java.util.List;

public class BillDetailsAdapter extends RecyclerView.Adapter<BillDetailsAdapter.BillViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount reads its size on every layout pass.
     */
    private List<Bill> list;
    public BillDetailsAdapter(Context context, List<Bill> list){
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public BillDetailsAdapter.BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the parent's layout params are not applied to the row root.
        View view=View.inflate(context,R.layout.activity_bill_details_item,null);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillDetailsAdapter.BillViewHolder holder, int position) {
        Bill bill=list.get(position);
        // Only the time text is bound; no other Bill field is shown in the row.
        holder.time.setText(bill.getDate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class BillViewHolder extends RecyclerView.ViewHolder{
        TextView time;
        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            time=itemView.findViewById(R.id.activity_bill_time);
        }
    }
}

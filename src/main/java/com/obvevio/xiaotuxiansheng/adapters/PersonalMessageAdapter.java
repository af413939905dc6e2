/*
 * Shows a list of MessageBean items in a RecyclerView, one row per message with its title,
 * date-time and body. onCreateViewHolder inflates a row, and the holder's constructor has
 * ButterKnife fill its three text views. onBindViewHolder then copies the bean's three strings
 * into them. The item count is read directly from the held list, which setList can swap for
 * another.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.MessageBean;

import java.util.List;

public class PersonalMessageAdapter extends RecyclerView.Adapter<PersonalMessageAdapter.ViewHolder> {

    private Context mContext;
    private List<MessageBean> list;

    /**
     * Replaces the list without notifying RecyclerView, so the caller must trigger a refresh
     * before the new contents appear.
     */
    public void setList(List<MessageBean> list) {
        this.list = list;
    }

    public PersonalMessageAdapter(Context mContext, List<MessageBean> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_p_message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding does nothing when the list is empty.
        if (list.size() > 0) {
            MessageBean messageBean = list.get(position);
            holder.mTvTitle.setText(messageBean.getTitle());
            holder.mTvtime.setText(messageBean.getDate_time());
            holder.mTvBody.setText(messageBean.getBody());
        }
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.activity_p_message_title)
        TextView mTvTitle;
        @BindView(R.id.activity_p_message_time)
        TextView mTvtime;
        @BindView(R.id.activity_p_message_body)
        TextView mTvBody;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields through
            // PersonalMessageAdapter$ViewHolder_ViewBinding, so a layout missing any of these ids
            // throws here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }


}

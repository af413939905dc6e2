/*
 * Shows one coupon row per list element and passes the clicked row's position to the Received
 * callback. The special flag chooses the audience label. Type 1 shows a spend threshold built from
 * full, and any other type shows the subtract amount as a flat red packet with no threshold. The
 * validity line joins the creation and expiry times, and the ViewHolder's fields are filled by the
 * ButterKnife binding class.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.annotation.SuppressLint;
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
import com.obvevio.xiaotuxiansheng.bean.respBodyRedPack;

import java.util.List;

public class AdapterRedPackage extends RecyclerView.Adapter<AdapterRedPackage.ViewHolder> {
    Context mContext;
    List<respBodyRedPack.RespBodyEntity> mBodyRedPacks;
    /**
     * Called without a null check when a row's button is clicked, so set it before the list is
     * shown.
     */
    private Received mUsed;

    public void setUsed(Received used) {
        mUsed = used;
    }

    public interface Received{
        void used(int position);
    }
    public AdapterRedPackage(Context context, List<respBodyRedPack.RespBodyEntity> bodyRedPacks) {
        mContext = context;
        mBodyRedPacks = bodyRedPacks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout parameters, and
        // RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_red_package, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Only the value 1 gives "新人专享"; every other value falls to the normal label.
        if (mBodyRedPacks.get(position).getIs_special()==1){

           holder.item_special_type1.setText("新人专享");
        }else {
            holder.item_special_type1.setText("普通红包");
        }

    //当前红包的可用现金
        holder.item_special_money.setText(mBodyRedPacks.get(position).getCoupon_data().getSubtract());
        //当前红包类型的判断是满减红包还是固定金额红包
        if (mBodyRedPacks.get(position).getType()==1){
            // For example, full "50" shows "满50元使用", and item_special_money shows the subtract
            // amount.
            String full = mBodyRedPacks.get(position).getCoupon_data().getFull();
            holder.item_special_type.setText("满减券");
            holder.item_special_full.setText("满"+full+"元使用");
        }else{

            // For example, subtract "10" shows "10元红包".
            holder.item_special_type.setText(mBodyRedPacks.get(position).getCoupon_data().getSubtract()+"元红包");
            holder.item_special_full.setText("无门槛使用");
        }
        //有效时间的拼接
        holder.item_special_time.setText("有效期："+mBodyRedPacks.get(position).getCreate_time()+" - "+mBodyRedPacks.get(position).getExprire_time());

        //按钮的点击事件
        holder.item_special_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound.
                mUsed.used(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // No null check, so the list passed to the constructor must not be null.
        return mBodyRedPacks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_special_money)
        TextView item_special_money;
        @BindView(R.id.item_special_type)
        TextView item_special_type;
        @BindView(R.id.item_special_full)
        TextView item_special_full;
        @BindView(R.id.item_special_type1)
        TextView item_special_type1;
        @BindView(R.id.item_special_time)
        TextView item_special_time;
        @BindView(R.id.item_special_button)
        TextView item_special_button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class, which throws if an id is
            // missing from the row.
            ButterKnife.bind(this,itemView);

        }
    }
}

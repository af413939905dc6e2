/*
 * Renders a horizontal list of guessed products from a banner response, showing each item's image,
 * name and price. A tap on a row's add icon is forwarded with that item to the Increase callback.
 * setIncrease must be called before any add icon is tapped, since the click handler calls
 * mIncrease directly.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.respBodyBanner;

import java.util.List;

public class HorizonAdapter_cdbanner extends RecyclerView.Adapter<HorizonAdapter_cdbanner.ViewHolder>{

    Context mContext;

    /**
     * Held by reference; the item order here defines the row positions.
     */
    List<respBodyBanner.RespBodyEntity.GuessEntity> mDetList;

    public HorizonAdapter_cdbanner(Context context,List<respBodyBanner.RespBodyEntity.GuessEntity> detList){
        mContext=context;
        mDetList=detList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view=View.inflate(mContext, R.layout.horizon_commodity_detail,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The price gets a ¥ prefix, e.g. a price of 12.5 shows as ¥12.5.
        viewHolder.horizon_CommDe_money.setText("¥"+mDetList.get(position).getSell_price());
        viewHolder.horizon_CommDe_text.setText(mDetList.get(position).getProduct_name());
        // Glide loads the main image URL asynchronously into the row image.
        Glide.with(mContext).load(mDetList.get(position).getMain_img()).into(viewHolder.horizon_CommDe_image);
        // A new listener replaces the previous one on each bind and uses the position captured at
        // bind time.
        viewHolder.horizon_CommDe_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIncrease.GoIncreate(mDetList.get(position));
            }
        });
    }
    @Override
    public int getItemCount() {
        return mDetList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView horizon_CommDe_image;
        TextView horizon_CommDe_text;
        TextView horizon_CommDe_money;
        ImageView horizon_CommDe_increase;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            horizon_CommDe_image=itemView.findViewById(R.id.horizon_CommDe_image);
            horizon_CommDe_text=itemView.findViewById(R.id.horizon_CommDe_text);
            horizon_CommDe_money=itemView.findViewById(R.id.horizon_CommDe_money);
            horizon_CommDe_increase=itemView.findViewById(R.id.horizon_CommDe_increase);
        }
    }

    Increase mIncrease;

    public void setIncrease(Increase increase) {
        mIncrease = increase;
    }

    /**
     * Invoked with the item whose add icon was tapped.
     */
    public interface Increase{
        void GoIncreate(respBodyBanner.RespBodyEntity.GuessEntity item);
    }

}

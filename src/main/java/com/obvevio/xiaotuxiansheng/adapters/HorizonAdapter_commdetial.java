/*
 * Renders a horizontal list of guessed products from a product-detail response, with image, name
 * and price. Tapping a row opens ShopMainActivity for that product's shop and passes the shop id,
 * the app-wide latitude and longitude as strings, and the shop name from setShopname. Tapping the
 * add icon hands the item to the Increase callback instead. The row listener is attached once per
 * holder and finds the position at tap time, while the add-icon listener is replaced on each bind.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.respBodyCommDet;

import java.util.List;

public class HorizonAdapter_commdetial extends RecyclerView.Adapter<HorizonAdapter_commdetial.ViewHolder>{

    Context mContext;
    List<respBodyCommDet.Guess> mDetList;
    /**
     * Stays null unless setShopname is called, and then the intent carries a null shop_name.
     */
    String shopname;

    public HorizonAdapter_commdetial(Context context,List<respBodyCommDet.Guess> detList){
        mContext=context;
        mDetList=detList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view=View.inflate(mContext, R.layout.horizon_commodity_detail,null);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the clicked item's position, not the view type
                int position = viewHolder.getAdapterPosition();
                // NO_POSITION occurs when the holder was removed or the data changed before a new
                // layout pass; such a tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent=new Intent(mContext, ShopMainActivity.class);
                // The shop id goes out as an Integer extra, while lat and lng are turned into text
                // by string concatenation.
                intent.putExtra("id",Integer.valueOf(mDetList.get(position).getShop_id()));
                intent.putExtra("lat",ExampleApp.latitude+"");
                intent.putExtra("lng",ExampleApp.logitude+"");
                intent.putExtra("shop_name",shopname);
                // mContext must be able to start activities; starting one from a non-Activity
                // context without FLAG_ACTIVITY_NEW_TASK throws.
                mContext.startActivity(intent);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.horizon_CommDe_money.setText("¥"+mDetList.get(position).getSell_price());
        viewHolder.horizon_CommDe_text.setText(mDetList.get(position).getProduct_name());
        // Glide loads the main image URL asynchronously into the row image.
        Glide.with(mContext).load(mDetList.get(position).getMain_img()).into(viewHolder.horizon_CommDe_image);
        viewHolder.horizon_CommDe_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setIncrease must be called first. This listener keeps the position from bind
                // time.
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

    public interface Increase{
        void GoIncreate(respBodyCommDet.Guess item);
    }

    /**
     * Sets the name sent as shop_name with every later row tap.
     */
    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

}

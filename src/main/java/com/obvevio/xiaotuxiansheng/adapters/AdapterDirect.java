/*
 * Feeds a ListView-style view from a list of string maps, where each row reads the keys num,
 * main_img and shop_product_id. The plus and minus buttons edit the num string inside the shared
 * map and redraw the list. The buy button hands the row's position, product id and displayed
 * quantity to whichever Buynow callback was set. A product id of "0" hides every purchase control
 * for that row.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;

import java.util.List;
import java.util.Map;

public class AdapterDirect extends BaseAdapter {

    Context mContext;
    /**
     * The list reference is stored as given, and the quantity buttons write new num values
     * straight into these maps.
     */
    List<Map<String,String>> mMapList;
    private Buynow mBuynow;

    public AdapterDirect(Context mContext, List<Map<String, String>> mMapList) {
        this.mContext = mContext;
        this.mMapList = mMapList;
    }
    @Override
    public int getCount() {
        return mMapList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        // Rows are recycled: a new view is inflated only when none is passed in, and its
        // ViewHolder is kept in the view's tag.
        if (convertView == null){
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_direct_supply,null);
            mHolder.item_direct_img = convertView.findViewById(R.id.item_direct_img);
            mHolder.item_direct_add = convertView.findViewById(R.id.item_direct_add);
            mHolder.item_direct_reduce = convertView.findViewById(R.id.item_direct_reduce);
            mHolder.item_direct_num = convertView.findViewById(R.id.item_direct_num);
            mHolder.item_direct_Buynow = convertView.findViewById(R.id.item_direct_Buynow);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.item_direct_num.setText(mMapList.get(position).get("num"));
        // A quantity of "1" shows the gray minus icon, since the quantity cannot go lower.
        if (mMapList.get(position).get("num").equals("1")){
            mHolder.item_direct_reduce.setImageResource(R.mipmap.jianhao_gray);
        }else {
            mHolder.item_direct_reduce.setImageResource(R.mipmap.jianshao);
        }
        Glide.with(mContext).load(mMapList.get(position).get("main_img")).into(mHolder.item_direct_img);
        if (mMapList.get(position).get("shop_product_id").equals("0")){
            mHolder.item_direct_Buynow.setVisibility(View.GONE);
            mHolder.item_direct_reduce.setVisibility(View.GONE);
            mHolder.item_direct_add.setVisibility(View.GONE);
            mHolder.item_direct_num.setVisibility(View.GONE);
        }else {
            mHolder.item_direct_Buynow.setVisibility(View.VISIBLE);
            mHolder.item_direct_reduce.setVisibility(View.VISIBLE);
            mHolder.item_direct_add.setVisibility(View.VISIBLE);
            mHolder.item_direct_num.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind, so a recycled row always acts on its current
        // position rather than the one it was first created for.
        mHolder.item_direct_Buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the quantity from the displayed text, which matches num because each
                // change calls notifyDataSetChanged; setBuynow must have been called before this
                // runs.
                int num = Integer.valueOf(mHolder.item_direct_num.getText().toString());
                mBuynow.buy(position,mMapList.get(position).get("shop_product_id"),num);
            }
        });

        mHolder.item_direct_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts to an int and back to a string; for example, "3" becomes 4 and is
                // stored as "4".
                int num = Integer.valueOf(mMapList.get(position).get("num")) ;
                num = num +1;
                mMapList.get(position).put("num",""+num);
                mHolder.item_direct_reduce.setImageResource(R.mipmap.jianshao);
                notifyDataSetChanged();
            }
        });
        mHolder.item_direct_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(mMapList.get(position).get("num")) ;
                // One is the floor: at "1" the tap does nothing, and at "2" the value drops to "1"
                // and the icon turns gray.
                if (num != 1){
                    num = num -1;
                    mMapList.get(position).put("num",""+num) ;
                    if (num==1){
                        mHolder.item_direct_reduce.setImageResource(R.mipmap.jianhao_gray);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class   ViewHolder{
        ImageView item_direct_img;
        ImageView item_direct_add;
        ImageView item_direct_reduce;
        TextView item_direct_num;
        TextView item_direct_Buynow;

    }
    public void setBuynow(Buynow buynow) {
        this.mBuynow = buynow;
    }

    public interface Buynow{
        void buy(int position,String shop_product_id,int num);
    }
}

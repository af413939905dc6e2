/*
 * Feeds a two-level shopping cart list in which stores are the groups and each store's goods are
 * the children, found in a map by the store's id. Row views are recycled through holders kept in
 * their tags, and every bind rewrites colours, visibility and click listeners from the current
 * model. Item taps are not handled here: checkbox changes go to a CheckInterface, and count
 * changes and deletions go to a ModifyCountInterface, so both must be set before any row is
 * clicked. Edit mode comes from setType, and the isRequest flag blocks further count changes until
 * the owner calls setchange.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.GoodsInfo;
import com.obvevio.xiaotuxiansheng.bean.StoreInfo;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;

import java.util.List;
import java.util.Map;

public class ShopcatAdapter extends BaseExpandableListAdapter {
    private List<StoreInfo> groups;
    /**
     * Goods per store, keyed by StoreInfo id; getChildrenCount, getChild and getChildView read the
     * entry without a null check, so each store id in groups needs a list here.
     */
    private Map<String, List<GoodsInfo>> childrens;
    private Context mcontext;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * Cart mode as set by setType; only the values 编辑 and 完成 change how unavailable goods are
     * drawn, and 编辑 is the starting mode.
     */
    private String type = "编辑";
    /**
     * Set when an add, reduce or delete request is handed to modifyCountInterface, and cleared
     * only by setchange; while it is set, add and reduce taps only show a wait message.
     */
    private boolean isRequest = false;

    public ShopcatAdapter(List<StoreInfo> groups, Map<String, List<GoodsInfo>> childrens, Context mcontext) {
        this.groups = groups;
        this.childrens = childrens;
        this.mcontext = mcontext;

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String id = groups.get(groupPosition).getId();
        return childrens.get(id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrens.get(groups.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports false to match, since a position id
        // changes whenever items shift.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A new row is inflated only when the list has no view to recycle; the holder goes into
        // the view's tag so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_cart_commodity, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final StoreInfo storeInfo = (StoreInfo) getGroup(groupPosition);
        // Status 0 greys the store name and shows the rest icon; status 1 uses the other colour
        // and hides the icon.
        if (storeInfo.getStatus() == 0) {
            holder.storeName.setTextColor(mcontext.getResources().getColor(R.color.linea8a8a8));
            holder.item_product_rest.setVisibility(View.VISIBLE);
        } else if(storeInfo.getStatus() ==1) {
            holder.storeName.setTextColor(mcontext.getResources().getColor(R.color.cart2aa515));
            holder.item_product_rest.setVisibility(View.GONE);
        }
        holder.storeName.setText(storeInfo.getName());
        // Group rows always get the top-rounded background; the matching bottom rounding goes on
        // the store's last child row.
        holder.mLinearLayout.setBackgroundResource(R.drawable.shape_white_corners_top);
        // The freight value is appended to a fixed label, so a freight of 5 shows as 配送费:¥5.
        holder.item_product_fright.setText("配送费:¥" + storeInfo.getFreight());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_cart_view, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final GoodsInfo child = (GoodsInfo) getChild(groupPosition, childPosition);
        if (child != null) {
            // The last child of a store, for example position 2 in a list of 3, gets the
            // bottom-rounded background and a visible divider; earlier rows get square corners and
            // no divider.
            if (childPosition == childrens.get(groups.get(groupPosition).getId()).size() - 1) {
                holder.item_cart_layout.setBackgroundResource(R.drawable.shape_white_corners_bottom);
                holder.item_cart_diver.setVisibility(View.VISIBLE);
            } else {
                holder.item_cart_diver.setVisibility(View.GONE);
                holder.item_cart_layout.setBackgroundResource(R.drawable.shape_white_corners_0);
            }
            // Styling follows is_failure and the mode: 0 means normal goods, with an enabled
            // checkbox and the count controls shown. For 1, 2 and 3 in 完成 mode the checkbox is
            // disabled and the lower text is shown. In 编辑 mode the checkbox stays enabled and the
            // count controls are hidden. Value 2 under 完成 is the only unavailable case that keeps
            // the count controls visible.
            if(child.getIs_failure() == 0){          //正常商品
                holder.Commodity_checked.setFocusable(true);
                holder.Commodity_checked.setFocusableInTouchMode(true);
                holder.Commodity_checked.setEnabled(true);
                holder.Commodity_reduce.setVisibility(View.VISIBLE);
                holder.Commodity_add.setVisibility(View.VISIBLE);
                holder.Commodity_num.setVisibility(View.VISIBLE);
            }else if(child.getIs_failure() == 1 && type.equals("完成")){
                holder.Commodity_checked.setFocusable(false);
                holder.Commodity_checked.setFocusableInTouchMode(false);
                holder.Commodity_checked.setEnabled(false);
                holder.Commodity_lower.setVisibility(View.VISIBLE);
                holder.Commodity_reduce.setVisibility(View.GONE);
                holder.Commodity_add.setVisibility(View.GONE);
                holder.Commodity_num.setVisibility(View.GONE);
            }else if(child.getIs_failure() == 1 && type.equals("编辑")){
                holder.Commodity_checked.setFocusable(true);
                holder.Commodity_checked.setFocusableInTouchMode(true);
                holder.Commodity_checked.setEnabled(true);
                holder.Commodity_reduce.setVisibility(View.GONE);
                holder.Commodity_add.setVisibility(View.GONE);
                holder.Commodity_num.setVisibility(View.GONE);
                holder.Commodity_lower.setVisibility(View.VISIBLE);
            }else if(child.getIs_failure() == 2 && type.equals("完成")){
                holder.Commodity_checked.setFocusable(false);
                holder.Commodity_checked.setFocusableInTouchMode(false);
                holder.Commodity_checked.setEnabled(false);
                holder.Commodity_lower.setVisibility(View.VISIBLE);
                holder.Commodity_reduce.setVisibility(View.VISIBLE);
                holder.Commodity_add.setVisibility(View.VISIBLE);
                holder.Commodity_num.setVisibility(View.VISIBLE);
            }else if(child.getIs_failure() == 2 && type.equals("编辑")){
                holder.Commodity_checked.setFocusable(true);
                holder.Commodity_checked.setFocusableInTouchMode(true);
                holder.Commodity_checked.setEnabled(true);
                holder.Commodity_lower.setVisibility(View.VISIBLE);
                holder.Commodity_reduce.setVisibility(View.GONE);
                holder.Commodity_add.setVisibility(View.GONE);
                holder.Commodity_num.setVisibility(View.GONE);
            }else if(child.getIs_failure() == 3 && type.equals("完成")){
                holder.Commodity_checked.setFocusable(false);
                holder.Commodity_checked.setFocusableInTouchMode(false);
                holder.Commodity_checked.setEnabled(false);
                holder.Commodity_lower.setVisibility(View.VISIBLE);
                holder.Commodity_reduce.setVisibility(View.GONE);
                holder.Commodity_add.setVisibility(View.GONE);
                holder.Commodity_num.setVisibility(View.GONE);
            }else if(child.getIs_failure() == 3 && type.equals("编辑")){
                holder.Commodity_checked.setFocusable(true);
                holder.Commodity_checked.setFocusableInTouchMode(true);
                holder.Commodity_checked.setEnabled(true);
                holder.Commodity_lower.setVisibility(View.VISIBLE);
                holder.Commodity_reduce.setVisibility(View.GONE);
                holder.Commodity_add.setVisibility(View.GONE);
                holder.Commodity_num.setVisibility(View.GONE);
            }
            holder.Commodity_lower.setText(child.getMsg());
            holder.Commodity_name.setText(child.getProduct_name());
            holder.Commodity_price.setText(child.getNow_sell_price());
            holder.Commodity_num.setText(child.getSum() + "");
            // A count of 1 shows the grey minus icon, which matches the reduce handler: a tap at
            // count 1 becomes a delete prompt instead of a decrease.
            if (child.getSum() == 1) {
                holder.Commodity_reduce.setImageResource(R.mipmap.jianhao_gray);
            } else {
                holder.Commodity_reduce.setImageResource(R.mipmap.jianshao);
            }
            // Glide fetches the picture and places it into the row's image view.
            Glide.with(mcontext).load(child.getPic_url()).into(holder.Commodity_pic);
            // Only available goods (is_failure 0) with is_checked 1 show as ticked; unavailable
            // goods always show unticked, even when their model says checked.
            if(child.getIs_checked()==1 && child.getIs_failure() == 0){                  //有货且被选中的
                holder.Commodity_checked.setChecked(true);
            }else{
                holder.Commodity_checked.setChecked(false);
            }
            // Listeners are replaced on every bind, so a recycled row acts on the goods and
            // positions it shows now, which the handlers capture through the final locals.
            holder.Commodity_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // When onClick runs the CheckBox has already toggled itself, so isChecked
                        // returns the new state; it is written to the model as 1 or 0 before the
                        // owner is told.
                        CheckBox cb = (CheckBox) v;
                        if (cb.isChecked()) {
                            child.setIs_checked(1);
                        } else {
                            child.setIs_checked(0);
                        }
                        holder.Commodity_checked.setChecked(cb.isChecked());
                        checkInterface.checkChild(groupPosition, childPosition, cb.isChecked());
                }
            });

            holder.Commodity_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only available goods start an increase, and isRequest is set first so that
                    // later taps wait for setchange; is_failure 1 or 2 shows the item's message,
                    // and 3 does nothing.
                    if (!isRequest) {
                        if (child.getIs_failure() == 0) {
                            isRequest = true;
                            modifyCountInterface.doIncrease(groupPosition, childPosition, holder.Commodity_num, holder.Commodity_checked.isChecked());
                        } else if (child.getIs_failure() == 1 || child.getIs_failure() == 2) {
                            Toast.makeText(mcontext, child.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mcontext, "后台正在请求，请稍后操作", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.Commodity_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRequest) {
                        // A tap at count 1, or on goods with is_failure 1, asks for confirmation
                        // instead of decreasing: a count of 3 goes straight to doDecrease, while a
                        // count of 1 opens the dialog.
                        if ((child.getSum() == 1) || (child.getIs_failure() == 1)) {
                            DialogUtiles.CustomDialog(mcontext, "确定要删除该商品吗？", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This listener starts no request, so isRequest stays clear.
                                    return;
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only this listener marks a request as running and asks the
                                    // owner to delete the goods at these positions.
                                    isRequest = true;
                                    modifyCountInterface.childDelete(groupPosition, childPosition);
                                }
                            });
                        } else {
                            isRequest = true;
                            modifyCountInterface.doDecrease(groupPosition, childPosition, holder.Commodity_num, holder.Commodity_checked.isChecked());
                        }
                    } else {
                        Toast.makeText(mcontext, "后台正在请求，请稍后操作", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /* 设置购物车编辑和完成两种状态*/
    public void setType(String type) {
        // The new mode shows only once rows are bound again, because type is read only in
        // getChildView.
        this.type = type;
    }

    public void setchange() {
        // Clears the request flag; if the owner never calls this after a request, add and reduce
        // taps keep showing the wait toast.
        this.isRequest = false;
    }

    /**
     * Holds one cart item row's views; ButterKnife fills the annotated fields from the row in the
     * constructor and throws if an id is missing.
     */
    static class ChildViewHolder {
        @BindView(R.id.item_cart_pic)
        ImageView Commodity_pic;
        @BindView(R.id.item_product_name)
        TextView Commodity_name;
        @BindView(R.id.item_product_price)
        TextView Commodity_price;
        @BindView(R.id.item_product_num)
        TextView Commodity_num;
        @BindView(R.id.item_product_add)
        ImageView Commodity_add;
        @BindView(R.id.item_product_reduce)
        ImageView Commodity_reduce;
        @BindView(R.id.item_cart_checkBox)
        CheckBox Commodity_checked;
        @BindView(R.id.item_product_lower)
        TextView Commodity_lower;
        @BindView(R.id.item_cart_linear)
        RelativeLayout item_cart_layout;
        @BindView(R.id.item_cart_diver)
        TextView item_cart_diver;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the store header row's views, which ButterKnife fills the same way as the child
     * holder's.
     */
    static class GroupViewHolder {      //店铺信息
        @BindView(R.id.item_cart_addr)
        TextView storeName;
        @BindView(R.id.item_cart_group_linear)
        LinearLayout mLinearLayout;
        @BindView(R.id.item_product_rest)
        ImageView item_product_rest;
        @BindView(R.id.item_product_fright)
        TextView item_product_fright;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /*复选框接口*/
    public interface CheckInterface {
        /*子选框状态改变时触发的事件*/
        public void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /*改变商品数量的接口*/
    public interface ModifyCountInterface {
        /**
         * Called with the positions, the row's count view and its tick state when the add control
         * of available goods is tapped.
         */
        public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * Called instead of a delete prompt when reduce is tapped at a count other than 1 on goods
         * whose is_failure is not 1.
         */
        public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        public void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        public void childDelete(int groupPosition, int childPosition);               //商品删除
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }
}

/*
 * Lists a user's saved addresses in a RecyclerView and supports selecting, editing and deleting
 * them. A tap reports the position to the item listener, and a tap on the edit icon reports it to
 * the edit listener. A long press opens a confirm dialog, and confirming posts
 * usercenter/delAddress for that address. When the server reply decodes to "成功", the entry is
 * removed from the shared list and the owning MyAddressActivity's shuaxin is called to refresh the
 * screen. A failed request calls the activity's getFailure after a Toast.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.MyAddressActivity;
import com.obvevio.xiaotuxiansheng.bean.AddressBody;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DialogUtiles;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.List;
import java.util.WeakHashMap;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

    private Context mContxt;
    private List<AddressBody> list;
    private MyAddressActivity mActivity;
    private OnItemClickListener mItemClickListener;
    private EditClickListener mEditClickListener;
    private AddressViewHolder viewHoldr;

    public void setmItemClickListener(OnItemClickListener listener){
        this.mItemClickListener=listener;
    }

    public void setEditClickListener(EditClickListener listener){
        this.mEditClickListener=listener;
    }

    /**
     * The activity and the context are passed separately; the activity receives the refresh and
     * failure calls after a delete.
     */
    public AddressListAdapter(MyAddressActivity activity, Context context, List<AddressBody> mList) {
        this.mActivity=activity;
        this.mContxt = context;
        this.list = mList;
    }


    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContxt, R.layout.frament_my_address_item, null);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, final int position) {
        // Final so that the delete callbacks below can read this address's id after binding.
        final AddressBody addressBody = list.get(position);
        holder.name.setText(addressBody.getConsignee());
        holder.phone.setText(addressBody.getConsignee_mobile());
        // The region and the detail address are joined with no separator.
        holder.address.setText(addressBody.getLocal_address() + addressBody.getAddress());
        // The default tag shows only for an is_default value of exactly "1"; a null value would
        // throw.
        holder.def.setVisibility(addressBody.getIs_default().equals("1") ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item listener is called without a null check, so it must be set before rows
                // are tapped.
                mItemClickListener.onItemClick(position);
            }
        });
        // The edit listener is attached only if it was already set when the row was bound. Setting
        // it later has no effect on rows already shown.
        if (mEditClickListener!=null){
            holder.imgBianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditClickListener.onEtidClick(position);
                }
            });
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the second listener passed to CustomDialog deletes; the first is empty.
                DialogUtiles.CustomDialog(mContxt,"确定要删除吗", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeakHashMap<String, Object> map=new WeakHashMap<>();
                        map.put("rabitID", Constant.rabitID);
                        map.put("address_id",addressBody.getAddress_id());
                        RestClient.builder().url("usercenter/delAddress").params(map).loader(mContxt).success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // GsonTools.getSuccess turns the response into a status string,
                                // and only the exact text "成功" counts as success. Anything else is
                                // shown to the user as is.
                                String success=GsonTools.getSuccess(response);
                                if (success.equals("成功")){
                                    Toast.makeText(mContxt,"删除成功",Toast.LENGTH_SHORT).show();
                                    // This removes the entry from the list the adapter shares with
                                    // the activity, without notifying RecyclerView. The refresh is
                                    // left to shuaxin.
                                    list.remove(position);
                                    mActivity.shuaxin();

                                }else {
                                    Toast.makeText(mContxt,success,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).failure(new IFailure() {
                            @Override
                            public void onFailure() {
                                Toast.makeText(mContxt,"连接网络失败",Toast.LENGTH_SHORT).show();
                                // The failure path lets the activity update its own state after
                                // the network-error Toast.
                                mActivity.getFailure();
                            }
                        }).build().post();
                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout root;
        TextView name;
        TextView phone;
        TextView address;
        ImageView imgBianji;
        TextView def;

        public AddressViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.frament_my_address_item_name);
            phone=itemView.findViewById(R.id.frament_my_address_item_phone);
            address=itemView.findViewById(R.id.frament_my_address_item_address);
            imgBianji=itemView.findViewById(R.id.frament_my_address_item_delete);
            root=itemView.findViewById(R.id.item_root_home);
            def=itemView.findViewById(R.id.frament_my_address_item_def);
        }
    }

    /**
     * Receives the bound adapter position of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Called with the row position when the edit icon is tapped.
     */
    public interface EditClickListener{
        void onEtidClick(int position);
    }


}

/*
 * Shows a customer-service phone number with a message and places the call through ACTION_CALL
 * when the user confirms. setMessage and setPhoneNumber must be called before the view is created,
 * since onCreateView copies them into the text views once. Dialing first checks CALL_PHONE. If the
 * permission is missing, the fragment requests it and keeps the dialog open, and
 * onRequestPermissionsResult dials the stored number once it is granted.
 */
package com.obvevio.xiaotuxiansheng.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevio.xiaotuxiansheng.R;

public class PhoneDialog extends DialogFragment {
    /**
     * Ties the permission answer back to this fragment's onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    private TextView message;
    private TextView mCancel;
    private TextView mSubmit;
    /**
     * Both default to empty, so if no number is set the field shows nothing and submit only shows
     * a toast.
     */
    String messageText ="";
    String phoneNumber ="";
    private TextView phone;

    public void setPhoneNumber(String number){
        phoneNumber = number;
    }
    public void setMessage(String msg){
        messageText = msg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_kefu_phone,container,false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_dialog_corners);
        phone = (TextView)view.findViewById(R.id.dialog_kefu_phone);
        mCancel = (TextView) view.findViewById(R.id.dialog_kefu_phone_quxiao);
        mSubmit = (TextView) view.findViewById(R.id.dialog_kefu_phone_submit);
        message = (TextView)view.findViewById(R.id.dialog_kefu_msg);
        initListener();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==REQUEST_CALL_PERMISSION){
            // An empty permissions array skips the denial branch, and call then checks the
            // permission again before dialing.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 用户拒绝了拨号权限
                Toast.makeText(getContext(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Dials the stored phoneNumber field, not the text read back from the view.
            call(phoneNumber);
        }
    }

    private void initListener(){
            // Copies the values set before creation into the views; later setter calls do not
            // reach the screen.
            message.setText(messageText);
            phone.setText(phoneNumber);
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number back from the view. trim() never returns null, so the emptiness
                // test is what decides.
                String number = phone.getText().toString().trim();
                if(number==null||number.isEmpty()){
                    Toast.makeText(getContext(), "暂无客服电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                call(number);
            }
        });
        }

    /**
     * 检查权限，未授予时发起申请
     *
     * @param permissionName 权限名
     * @param requestCode    请求码
     * @return 是否已授予权限
     */
    public boolean checkPermission(String permissionName, int requestCode) {

        boolean isGranted = true;
        if (ContextCompat.checkSelfPermission(getContext(), permissionName) != PackageManager.PERMISSION_GRANTED) {
            // A fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{permissionName}, requestCode);
            isGranted = false;
        }
        return isGranted;
    }
    public void call(String phoneNumber){
        if(checkPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Example: "12345" becomes the URI tel:12345, with the number used exactly as given.
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
            // The dialog closes once the call is placed. While the permission is asked for it
            // stays, so that the answer reaches onRequestPermissionsResult.
            dismiss();
        }
    }
}

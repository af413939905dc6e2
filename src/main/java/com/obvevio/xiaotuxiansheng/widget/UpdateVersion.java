/*
 * Checks a remote version endpoint and shows an update dialog when the server marks the update as
 * forced and its version name differs from the installed one. getInstance keeps one shared object
 * and swaps in each caller's context. GetVersion posts the request through RestClient and parses
 * the same response twice with Gson: first as the header, to check the result code, then as the
 * update body. The dialog either installs an APK already stored under the SD card root or opens
 * the download URL in a browser. Cancelling a forced update finishes the activity and ends the
 * process.
 */
package com.obvevio.xiaotuxiansheng.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyUpdate;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.APKversionCodeUtiles;
import com.obvevio.xiaotuxiansheng.utils.ApkUtils;
import com.obvevio.xiaotuxiansheng.utils.SDCardUtils;

import java.io.File;

public class UpdateVersion {
    /**
     * A lazily created shared object, built in getInstance with double-checked locking.
     */
    private static UpdateVersion updateVersion;
    private Context mcontext;

    public UpdateVersion(Context context) {
        mcontext = context;
    }

    /**
     * The latest caller's context is kept; it must be an Activity, since GetVersion casts it.
     */
    public static UpdateVersion getInstance(Context context) {
        if (updateVersion == null) {
            synchronized (UpdateVersion.class) {
                if (updateVersion == null) {
                    updateVersion = new UpdateVersion(context);
                }
            }
        }
        updateVersion.mcontext = context;
        return updateVersion;
    }
    public void GetVersion(){
        RestClient.builder().url("https://update.example/version.php").success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // The same JSON is read twice; this pass reads only the header, and only result
                // code 0 goes on.
                BeanRespHeader respHeader = gson.fromJson(response, BeanRespHeader.class);

                if (respHeader != null) {
                    if (respHeader.getRespHeader().getResultCode() == 0) {
                        respBodyUpdate mRespBody = gson.fromJson(response, respBodyUpdate.class);
                        // Only a forced update (isForce == 1) is offered here; any other value
                        // ends the check with no dialog.
                        if (mRespBody!=null&&mRespBody.getRespBody().getIsForce()==1){
                            // Compares version names for exact string equality, so any difference,
                            // not only a newer version, shows the dialog.
                            if (!mRespBody.getRespBody().getVersion().equals(APKversionCodeUtiles.getVerName(mcontext))){
                                showDialog((Activity) mcontext,mRespBody);
                            }
                        }
                    }
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {

            }
        }).build().post();

    }

    public static void showDialog(final Activity context, final respBodyUpdate versionInfo) {
        final Dialog dialog = new AlertDialog.Builder(context).create();
        //判断文件是否存在 ，存在取出更新

        final File file = new File(SDCardUtils.getRootDirectory()+"/updateVersion/xtxs.apk");
        // The back key can close the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before setContentView, and the custom layout replaces AlertDialog's
        // default content.
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.version_update_dialog, null);
        dialog.setContentView(view);
        Button btn_ok = (Button) view.findViewById(R.id.btn_update_id_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_update_id_cancel);
        TextView update_content = (TextView) view.findViewById(R.id.tv_update_content);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update_title);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_update_msg_size);


        update_content.setText(versionInfo.getRespBody().getMsg());
        tv_update.setText("最新版本："+versionInfo.getRespBody().getName());

        // When the APK is already on storage, the prompt offers to install it; otherwise the
        // layout's default message stays.
        if (file.exists()&&file.getName().equals("xtxs.apk")){
            tv_msg.setText("新版本已经下载，是否安装？");
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (view.getId() == R.id.btn_update_id_ok) {
                    // Existence is checked again at tap time, so an APK removed while the dialog
                    // was open falls back to the browser.
                    if (file.exists()&&file.getName().equals("xtxs.apk")){
                        Intent intent = ApkUtils.getInstallIntent(file);
                        context.startActivity(intent);
                    }else {
                        openBrowser(context, versionInfo.getRespBody().getUrl());
                    }
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancelling a forced update finishes the activity, kills the process and calls
                // System.exit(10); a cancel that is not forced only closes the dialog.
                if (versionInfo.getRespBody().getIsForce()==1){
                    context.finish();
                    Process.killProcess(Process.myPid());
                    System.exit(10);
                }

            }
        });
    }

    /**
     * Opens the URL through an ACTION_VIEW chooser titled for browsers; when no app can handle it,
     * only a toast is shown.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // A null result from resolveActivity means no installed app handles the URL, and
        // startActivity would then throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}

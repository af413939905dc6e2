/*
 * Shows a web page in a WebView, with a title bar, for a URL and title passed in the launching
 * intent's extras. onCreate inflates the layout, tints the status bar, binds views, wires the
 * title bar and then configures and loads the WebView. Back navigation from the title bar button
 * or the hardware back key goes through the handler, so the WebView steps back through its history
 * while it can. Only the title button finishes the screen when no history is left. A chrome client
 * lays page-requested full-screen views over the window, and a lazily built dialog is cancelled
 * whenever a page finishes.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.BaseFragmentActivity;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

public class HomeFindFragment extends BaseFragmentActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title_cart_back)
    ImageView Title_back;
    @BindView(R.id.title_cart_title)
    TextView Title_title;
    private String title;
    private String url;
    private Bundle bundle;
    /**
     * Non-null exactly while a full-screen view is attached to the decor view; MyChromeClient sets
     * it and clears it together with myCallBack.
     */
    private View myView = null;// 全屏的自定义视图
    private WebChromeClient.CustomViewCallback myCallBack = null;
    private AlertDialog mAlertDialog;

    SystemBarTintManager tintManager;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    webview.goBack();
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_find);
        this.setFinishOnTouchOutside(false);//点击屏幕之外不做任何操作
        initWindow();
        ButterKnife.bind(this);
        // The launching intent must carry extras: getExtras returns null otherwise, and reading
        // url and title on the next lines would throw.
        bundle = getIntent().getExtras();
        url = bundle.getString("url");
        title = bundle.getString("title");
        // init shows title and web loads url, so both must run after the extras are read.
        init();

        web(savedInstanceState);
    }


    private void initWindow() {
        // Translucent bars and the tint view are applied only from KitKat on; on older versions
        // tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            int color = getResources().getColor(R.color.black);
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarTintEnabled(true);
        }
    }


    //标题栏返回按钮与标题
    private void init() {
        Title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With history, the page goes back one entry through the handler; on the first
                // page the screen is closed instead.
                if (webview.canGoBack()) {
                    handler.sendEmptyMessage(1);
                } else {
                    finish();
                }
            }
        });
        Title_title.setText(title);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void web(Bundle savedInstanceState) {
        // 启用支持javascript
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // 启用插件
        settings.setPluginState(WebSettings.PluginState.ON);
        //允许js通过window.open打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setDefaultTextEncodingName("UTF-8");
        //适应内容大小
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        // getDir creates the folder if it does not exist.
        String cacheDirPath = getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        webview.getSettings().setGeolocationDatabasePath(cacheDirPath);
        webview.getSettings().setGeolocationEnabled(true);

        webview.getSettings().setDatabaseEnabled(true);  //开启数据库存储
        webview.getSettings().setDomStorageEnabled(true);
        // A plain client makes links load inside this WebView rather than in another app; it is
        // replaced further down by one that also cancels the dialog.
        webview.setWebViewClient(new WebViewClient());


        MyChromeClient mWebChromeClient = new MyChromeClient();
        webview.setWebChromeClient(mWebChromeClient);
        //设置webview缓存模式
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollBarEnabled(false); //垂直不显示

        //设置UA
        String ua = webview.getSettings().getUserAgentString();
        // Keeps the platform user agent and appends a fixed token after a space.
        webview.getSettings().setUserAgentString(ua + " Rong/2.0");
        //禁用缩放
        settings.setSupportZoom(false);
        webview.loadUrl(url);
        // After recreation, restoreState brings back the saved back/forward history in place of
        // the page just requested, and any dialog is dismissed.
        if (savedInstanceState != null) {
            webview.restoreState(savedInstanceState);
            cancelDialog();
        }
        // Only one WebViewClient is active at a time, so this one replaces the earlier one; by not
        // overriding URL handling it still keeps navigation inside the WebView.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page; cancelDialog does nothing if showDialog was
                // never called.
                cancelDialog();
            }
        });
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only keys delivered to the focused WebView arrive here. When history exists,
                // both down and up are consumed so the activity never handles back, and only the
                // down sends the message, so one press steps back once. Without history false lets
                // the activity handle back normally.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && webview.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        handler.sendEmptyMessage(1);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    //载入视频相关
    public class MyChromeClient extends WebChromeClient {
        /**
         * Only one full-screen view is held at a time. While myView is set, a new request is
         * refused at once through its callback. The view covers the window until the page leaves
         * full screen.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // view现在是一个全屏的容器
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }
            myView = view;// 记录全屏的容器
            myCallBack = callback;// 记录全屏的回调
            ((ViewGroup) getWindow().getDecorView()).addView(view);
        }

        @Override
        public void onHideCustomView() {
            ((ViewGroup) getWindow().getDecorView()).removeView(myView);
            myView = null;
            myCallBack = null;
        }
    }


    private void showProgressDialog() {
        // The dialog is built on the first call and reused afterwards, so later calls only re-show
        // the same instance.
        if (mAlertDialog == null) {
            synchronized (HomeFindFragment.class) {
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog.Builder(this).create();// 创建普通对话框
                }
            }
        }
        mAlertDialog.setCanceledOnTouchOutside(false);//点击屏幕之外不做任何操作
        // A transparent window background leaves only the dialog content visible.
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.show();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The width is half the display width, e.g. 540 px on a 1080 px display, with height
        // fitted to content; it is set after the first show and shown again.
        mAlertDialog.getWindow().setLayout(width / 2, WindowManager.LayoutParams.WRAP_CONTENT);
        mAlertDialog.show();
    }


    //显示进度
    public void showDialog() {
        showProgressDialog();
    }

    //取消进度条
    public void cancelDialog() {
        // Without a prior showDialog the field is still null and nothing happens.
        if (mAlertDialog != null) {
            mAlertDialog.cancel();
        }
    }

}

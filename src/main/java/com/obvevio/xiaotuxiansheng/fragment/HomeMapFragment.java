/*
 * Runs the home screen: a map centred on the user's position with nearby shop markers, a carousel
 * banner, and buttons that open other screens. onCreate sets up the window and checks permissions,
 * then initMap attaches the map and starts a LocationClient. Accepted fixes go through
 * MyLocationListener into setPosition2Center, which posts index/index and passes the reply to
 * setMarker to draw the shops. onResume reloads user info and the carousel through RestClient each
 * time. The fields lat/lon and isFirstLocation, plus the ExampleApp coordinates, link the location
 * callback, the recenter button and the address-picker result.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.BaseFragmentActivity;
import com.obvevio.xiaotuxiansheng.activities.Direct_supply;
import com.obvevio.xiaotuxiansheng.activities.HomeSelecetAddr;
import com.obvevio.xiaotuxiansheng.activities.PersonalInfoActivity;
import com.obvevio.xiaotuxiansheng.activities.RedPackage;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;
import com.obvevio.xiaotuxiansheng.activities.Specialarea;
import com.obvevio.xiaotuxiansheng.app.Latte;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.BeanResp;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.Carousel;
import com.obvevio.xiaotuxiansheng.bean.CarouselResp;
import com.obvevio.xiaotuxiansheng.bean.ShopAddress;
import com.obvevio.xiaotuxiansheng.bean.ShopAddressResp;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;
import com.obvevio.xiaotuxiansheng.widget.UpdateVersion;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeMapFragment extends BaseFragmentActivity {

    /**
     * Created only on KitKat and later in initWindow, so it stays null on older systems.
     */
    SystemBarTintManager tintManager;

    // 轮播图数据
    private List<String> listPic;
    /**
     * Filled in step with listPic, so index i in each of the three lists describes the same
     * carousel entry; getCarousel rebuilds all three on every call.
     */
    private List<String> listUrl;
    private List<String> listBannerName; // 广告名称
    /**
     * Parsed from the carousel response; it stays 0 until that response arrives, and while it is 0
     * a tap on the direct-supply image does nothing.
     */
    private int platform;

    @BindView(R.id.title_bar_back)
    TextView title_back;
    @BindView(R.id.title_bar_name)
    TextView title_title;
    @BindView(R.id.title_bar_main_me)
    ImageButton title_left;
    @BindView(R.id.title_bar_main_info)
    ImageButton title_right;

    @BindView(R.id.title_bar_map)
    RelativeLayout title_rl;

    /**
     * Stays null until initMap runs, which on Android M and later happens only after the
     * permission request returns; the lifecycle methods test it for that reason.
     */
    private MapView mMapView = null; // 百度地图view
    private BaiduMap mBaiduMap;
    /**
     * Replaced by the body of each successful index/index reply.
     */
    private List<ShopAddress> shopList;
    private ImageView marker_img;
    private TextView marker_text;
    private ImageView ivhongbao;
    private ImageView ivzhigong;
    private Banner banner;
    /**
     * Request code passed when HomeSelecetAddr is opened; RESULT is the result code
     * onActivityResult expects back.
     */
    private final int REQUEST = 1;
    private final int RESULT = 2;

    private static final int MYTAG = 0;
    private static final int[] reList = {R.mipmap.mimianliangyou, R.mipmap.shilingshuiguo,
            R.mipmap.rouqindannai, R.mipmap.jingpinhaixian, R.mipmap.xinxianshucai};

    /**
     * 第一次定位
     */
    private boolean isFirstLocation = true;

    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();

    private double mLat;
    private double mLaong;

    /**
     * Centre of the 1000 m circle that setMarker draws. Each accepted fix, the recenter button and
     * a picked address update it.
     */
    private double lat;
    private double lon;


    /**
     * Before initMap has run, the client is null and nothing starts; after that, an existing
     * client that is not running is started again.
     */
    @Override
    protected void onStart() {
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onStart();
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    long mExitTime;// 退出计时

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView inflates the layout that holds the
        // MapView.
        SDKInitializer.initialize(Latte.getApplicationContext());
        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.frament_home_map);
        initWindow();

        // Binding needs the inflated layout, and initView uses the bound title views, so this
        // order must stay.
        ButterKnife.bind(this);
        // Below Android M, permissions are granted at install time, so the map can start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        } else {
            initMap();
        }
        // An empty stored rabitID means no login; in that case Constant.rabitID keeps its previous
        // value for every request that sends it.
        if (!SharePreUtil.GetShareString(this, "rabitID").equals("")) {
            Constant.rabitID = SharePreUtil.GetShareString(this, "rabitID");
        }

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        UpdateVersion.getInstance(this).GetVersion();
        if (mMapView != null) {//MapView跟随Activity生命周期
            mMapView.onResume();
        }
        // Runs on every resume, so user info and the carousel are fetched again each time the
        // screen comes back.
        initData();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The location client is unregistered and stopped before the map is torn down, so no late
        // fix calls into a destroyed map.
        super.onDestroy();
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    private void initWindow() {
        // Translucent system bars are available only from KitKat, so older systems keep the
        // default bars and get no tint manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            int color = getResources().getColor(R.color.orderff9a00);
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    private void initView() {
        // Sets up the title bar: the back text is hidden, the profile and address buttons are
        // shown, and the right button shows the location icon.
        title_rl.setBackgroundColor(getResources().getColor(R.color.orderff9a00));
        title_back.setVisibility(View.GONE);
        title_left.setVisibility(View.VISIBLE);
        title_title.setVisibility(View.VISIBLE);
        title_title.setText("小兔鲜生");
        title_title.setTextColor(getResources().getColor(R.color.white));
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.mipmap.location_title);

        ivhongbao = findViewById(R.id.iv_hongbao);
        ivzhigong = findViewById(R.id.iv_zhigong);
        banner = findViewById(R.id.banner);

        // Glide loads the two static drawables into the direct-supply and red-envelope images.
        Glide.with(HomeMapFragment.this).load(R.drawable.direct_suppiy).into(ivzhigong);
        Glide.with(HomeMapFragment.this).load(R.drawable.red_envelope).into(ivhongbao);
    }


    private void initMap() {

        // Needs location permission to be settled first. It builds the location client and map
        // listeners, so it should run once per activity.
        mMapView = findViewById(R.id.mmap);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 不显示缩放页面和比例尺
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // Hides the MapView's second child when it is an ImageView or ZoomControls. A child of any
        // other type at that index stays visible.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        //设置定位参数
        initLocation();
        //开始定位
        mLocationClient.start();

        // Each marker click opens the shop page for the shop stored in that marker's extra info by
        // setMarker.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent(mActivity, ShopMainActivity.class);
                // The bundle holds "id" and "shop_name", the keys setMarker writes.
                Bundle overlayData = marker.getExtraInfo();
                intent.putExtra("id", overlayData.getInt("id"));
                // The coordinates go out as strings built by concatenation, for example 30.5
                // becomes "30.5".
                intent.putExtra("lat", ExampleApp.latitude + "");//传递位置数据
                intent.putExtra("lng", ExampleApp.logitude + "");
                intent.putExtra("shop_name", overlayData.getString("shop_name"));
                startActivity(intent);
                return false;
            }
        });

    }

    private void initLocation() {
        // Builds a new client and stores it in mLocationClient, replacing the one just created in
        // initMap. The start() that follows, onStart and onDestroy all act on this client, which
        // reports to mLocationListener.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setPriority(1);// 设置定位优先级
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度模式
        // Requests bd09ll coordinates, the system the map uses, so fixes can be plotted without
        // conversion.
        option.setCoorType("bd09ll");//百度的坐标
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);// 设置定位信息返回
        option.setIsNeedAddress(true);// 设置定位参数包括详细地址
        option.setIsNeedLocationPoiList(true);// 设置定位参数包括周边信息
        // Automatic updates come at most every 5000 ms and after at least 10 m of movement, at
        // sensitivity level 1.
        option.setOpenAutoNotifyMode(5000, 10, 1);
        mLocationClient.setLocOption(option);
    }


    /**
     * Checked as a group by initPermission; the phone-call permission is requested along with the
     * two location permissions.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE
    };
    /**
     * Rebuilt on each initPermission call to list the permissions not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Must match the code checked in onRequestPermissionsResult, which then starts the map.
     */
    private final int mRequestCode = 100;
    String mPackName = "com.example.appdemo.weixinasr";

    /**
     * If any permission is missing, the whole array is requested, not only the missing ones. For
     * example, with location granted and phone denied, all three are asked for again; initMap then
     * runs from onRequestPermissionsResult.
     */
    private void initPermission() {
        mPermissionList.clear();
        //判断哪些权限未授予
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /**
         * 判断是否为空
         */
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            initMap();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Two independent asynchronous posts, so their replies may arrive in either order.
        getUserinfo();
        getCarousel();

    }


    /**
     * 跳转页面
     */
    @OnClick({R.id.iv_zhigong, R.id.iv_hongbao, R.id.location_menu, R.id.title_bar_main_me, R.id.title_bar_main_info})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_main_me: // 个人信息
                new MyIntent(this, PersonalInfoActivity.class);
                break;
            case R.id.title_bar_main_info: // 收货地址
                // Opened for a result; the chosen address returns through onActivityResult with
                // REQUEST.
                new MyIntent(this, HomeSelecetAddr.class, REQUEST);
                break;
            case R.id.location_menu: // 定位
                // Recenters on the last fix without changing zoom, then re-arms isFirstLocation so
                // the next fix recenters again at zoom 16. The circle follows the fix too.
                lat = ExampleApp.latitude;
                lon = ExampleApp.logitude;
                setPosition2Center(mBaiduMap, ExampleApp.latitude, ExampleApp.logitude, false);
                isFirstLocation = true;
                break;
            case R.id.iv_zhigong: // 直供区
                // Zero means the carousel reply has not set a platform yet, so the tap is ignored.
                if (platform != 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("platform", platform);
                    new MyIntent(this, Direct_supply.class, mBundle);
                }
                break;
            case R.id.iv_hongbao: // 红包
                new MyIntent(this, RedPackage.class);
                break;
            default:
                break;
        }
    }

    /**
     * 服务器读取首页数据
     */
    public void getShopData(String lat, String lng) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("lat", lat);
        params.put("lng", lng);
        // Posts the user id and position to index/index. Only a success reply reaches
        // getShopDataSuccess; a failure is just logged and the markers stay as they were.
        RestClient.builder()
                .url("index/index")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getShopDataSuccess(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtils.i("", "服务器读取数据失败");
                    }
                })
                .build()
                .post();
    }

    /**
     * Only replies whose header resultCode is 0 are parsed further. An empty shop list returns
     * without calling setMarker, so the previous markers and circle stay on the map.
     */
    private void getShopDataSuccess(String response) {
        if (response != null) {
            final Gson gson = new Gson();
            final BeanRespHeader beanRespHeader = gson.fromJson(response, BeanRespHeader.class);
            if (beanRespHeader != null) {
                if (beanRespHeader.getRespHeader().getResultCode() == 0) {
                    ShopAddressResp shopResp = GsonTools.getObjectData(response, ShopAddressResp.class);
                    if (shopList == null) {
                        shopList = new ArrayList<>();
                    } else {
                        shopList.clear();
                    }
                    shopList = shopResp.getRespBody();
                    if (shopList.size() > 0) {
                        setMarker(shopList);
                    }
                }
            }
        }
    }

    /**
     * The three lists are replaced before the request goes out; the banner click handler reads
     * listUrl and listBannerName from these fields at click time.
     */
    private void getCarousel() {
        // 轮播广告
        listPic = new ArrayList<>();
        listUrl = new ArrayList<>();
        listBannerName = new ArrayList<>();

        RestClient.builder()
                .url("index/getCarousel")
                .params("rabitID", Constant.rabitID)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            BeanRespHeader beanRespHeader = gson.fromJson(response, BeanRespHeader.class);
                            if (beanRespHeader != null) {
                                if (beanRespHeader != null && beanRespHeader.getRespHeader().getResultCode() == 0) {
                                    CarouselResp carouselResp = GsonTools.getObjectData(response, CarouselResp.class);
                                    Carousel carousel = carouselResp.getRespBody();
                                    // The raw platform string is stored globally and also parsed
                                    // as an int, for example "3" becomes 3; that value then gates
                                    // the direct-supply button.
                                    ExampleApp.shopid = carousel.getPlatform();
                                    platform = Integer.valueOf(carousel.getPlatform());
                                    String service_phone = carousel.getService_phone();
                                    // The service phone number is saved under "phone" for other
                                    // screens to read.
                                    SharePreUtil.SetShareString(HomeMapFragment.this, "phone", service_phone);
                                    final List<Carousel.CarouselBean> carouselBean = carousel.getCarousel();
                                    if (carouselBean != null) {
                                        // A red_packet value of "0" hides the red-envelope image;
                                        // any other value shows it.
                                        if (carousel.getRed_packet().equals("0")) {
                                            ivhongbao.setVisibility(View.GONE);
                                        } else {
                                            ivhongbao.setVisibility(View.VISIBLE);
                                        }
                                        // showBanner runs inside the loop, so the banner is set up
                                        // and restarted after each entry using the lists so far.
                                        // With 3 entries it runs 3 times, and only the last run
                                        // holds all 3 images.
                                        for (int i = 0; i < carouselBean.size(); i++) {
                                            Carousel.CarouselBean bean = carouselBean.get(i);
                                            listPic.add(bean.getBanner_pic());
                                            listUrl.add(bean.getLink_url());
                                            listBannerName.add(bean.getBanner_name());
                                            showBanner(carouselBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .post();
    }

    /**
     * 获取用户shop_id
     */
    private void getUserinfo() {
        // 判断用户是否登录
        if (!SharePreUtil.GetShareString(this, "rabitID").equals("")) {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("rabitID", Constant.rabitID);
            RestClient.builder()
                    .url("usercenter/index")
                    .params(params)
                    .loader(mContext)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            final Gson gson = new Gson();
                            final BeanRespHeader beanRespHeader = gson.fromJson(response, BeanRespHeader.class);
                            if(beanRespHeader!=null){
                                if(beanRespHeader.getRespHeader().getResultCode()==0){
                                    final BeanResp beanResp = gson.fromJson(response, BeanResp.class);
                                    if(beanResp!=null){
                                        if(beanResp.getRespBody()!=null){
                                            SharePreUtil.SetShareString(HomeMapFragment.this,"shop_id",beanResp.getRespBody().getShop_id()+"");
                                        }
                                    }
                                }
                            }
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * 首页轮播图
     */
    private void showBanner(final List<Carousel.CarouselBean> carouselBean) {
        // Feeds listPic to the banner through ImageApp and routes each click through openBanner.
        banner.setImageLoader(new ImageApp());
        banner.setImages(listPic);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (listUrl.size() > 0) {
                    // Click positions are treated as 1-based: tapping the first image (position 1)
                    // opens carouselBean index 0.
                    openBanner(position - 1, carouselBean.get(position - 1));
                }
            }
        });
        banner.start();
    }

    /**
     * 网页跳转
     */
    public void openBanner(int position, Carousel.CarouselBean bean) {
        // 1 跳转活动页面,2跳转H5页面
        if (bean.getIs_buy() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("banner_id", bean.getBanner_id());
            new MyIntent(this, Specialarea.class, bundle);
        } else if (bean.getIs_buy() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("url", listUrl.get(position));
            bundle.putString("title", listBannerName.get(position));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(HomeMapFragment.this, HomeFindFragment.class);
            startActivity(intent);
        }
    }

    /**
     * Lets the banner library load each image path through Glide.
     */
    public class ImageApp extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * 设置定位点到中心区域
     */
    public void setPosition2Center(BaiduMap map, double latitude, double longitude, Boolean isShow) {
        // 定位数据
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(0)  // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(latitude)
                .longitude(longitude)
                .build();
        // Puts the given point on the location layer with accuracy 0 and direction 0, so the point
        // is drawn exactly where it is given rather than from a live fix.
        map.setMyLocationData(data);
        BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.location_used);
        MyLocationConfiguration configuration
                = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, currentMarker);
        // The icon configuration goes to mBaiduMap rather than the map parameter; every caller
        // passes mBaiduMap.
        mBaiduMap.setMyLocationConfiguration(configuration);
        LatLng ll = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        // true zooms to level 16 and is used for the first fix. false moves the centre and keeps
        // the user's zoom, as the recenter button and a picked address do.
        if (isShow) {
            builder.target(ll).zoom(16.0f);
        } else {
            builder.target(ll);
        }
        // After the animation starts, shops are fetched again around the new point, which ends in
        // setMarker clearing and redrawing the overlays.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 服务器读取数据
        getShopData(String.valueOf(latitude), String.valueOf(longitude));
    }

    /**
     * 在地图上添加店铺标记
     */
    private void setMarker(final List<ShopAddress> shopList) {
        // Clearing removes every overlay, including the old circle and markers, so the circle is
        // redrawn right after, at the current lat/lon.
        mBaiduMap.clear();
        drawCircle(lat, lon);
        // Coordinates are parsed off the UI thread. A null, empty or non-numeric lat or lng
        // throws and only that shop is skipped; markers are added on the UI thread
        // once each icon loads, so they appear in load-completion order rather than list order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final ShopAddress shop : shopList) {
                    try {
                        double mLat = Double.valueOf(shop.getLat());
                        double mLong = Double.valueOf(shop.getLng());
                        //定义Maker坐标点
                        final LatLng point = new LatLng(mLat, mLong);

                        // Carries the "id" and "shop_name" that the marker click listener reads
                        // back.
                        final Bundle bundle = new Bundle();
                        bundle.putInt("id", shop.getShop_id());
                        bundle.putString("shop_name", shop.getShop_name());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A marker is added only when Glide delivers the icon, so a shop
                                // whose image fails to load gets no marker.
                                Glide.with(HomeMapFragment.this).load(shop.getUrl()).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // Inflated with no parent, so getViewBitmap measures and
                                        // lays it out by hand before drawing it. marker_img and
                                        // marker_text are overwritten for each shop.
                                        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_shop_smaker, null);
                                        marker_img = view.findViewById(R.id.item_smaker_img);
                                        marker_text = view.findViewById(R.id.item_smaker_txt);
                                        marker_text.setText(shop.getShop_name());
                                        marker_img.setImageDrawable(resource);
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                                .fromBitmap(getViewBitmap(view));
                                        //构建MarkerOption,用于在地图上添加Marker
                                        OverlayOptions option = new MarkerOptions()
                                                .position(point)
                                                .extraInfo(bundle)
                                                .icon(bitmap);
                                        //在地图上添加Marker,并显示
                                        mBaiduMap.addOverlay(option);
                                    }
                                });
                            }
                        });
                    } catch (NullPointerException | NumberFormatException e) {
                    }
                }
            }
        }).start();
    }

    /**
     * 按照指定的经纬度画圆
     */
    public void drawCircle(double latitude, double longitude) {
        //显示覆盖物
        //经纬度
        LatLng circleLoc = new LatLng(latitude, longitude);
        //圆的覆盖物设置
        CircleOptions circleOptions = new CircleOptions().center(circleLoc)
                .fillColor(Color.parseColor("#201c3d6f"))
                .stroke(new Stroke(1, Color.parseColor("#ffffff")))
                .radius(1000); //半径
        // The radius is in metres, so the circle covers 1 km around the point.
        mBaiduMap.addOverlay(circleOptions);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true. A second press within 2000 ms finishes the activity.
        // For example, presses at 10000 and 11500 ms finish it; presses at 10000 and 12500 ms show
        // the toast again and reset the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The address picker answers with REQUEST, the request code passed when
            // HomeSelecetAddr is opened. Storing the point in lat/lon makes the circle center on
            // it, and clearing isFirstLocation stops later fixes from pulling the map back.
            if (requestCode == REQUEST && resultCode == RESULT) {
                //获取传递的数据
                Bundle bundle = data.getExtras();//根据键值对得到数据
                // Bundle.getDouble returns 0.0 for a missing key, so a reply without coordinates
                // centres the map on 0,0.
                double mLatitude = bundle.getDouble("latitude");
                double mLongitude = bundle.getDouble("longitude");
                lat = mLatitude;
                lon = mLongitude;

                setPosition2Center(mBaiduMap, mLatitude, mLongitude, false);
                isFirstLocation = false;
            }
        }
    }

    /**
     * view转bitmap
     */
    private Bitmap getViewBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view take its natural size; laying it out at that
        // size gives the drawing cache real bounds, and the result becomes the marker icon bitmap.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //启用绘图缓存
        view.buildDrawingCache();
        //返回这个缓存视图
        return Bitmap.createBitmap(view.getDrawingCache());

    }


    /**
     * 定位回调返回
     * <p>
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * A null location is ignored. Only cache, offline, GPS and network fix types are accepted;
         * any other type, such as an error code, returns without changing state.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {// 位置变化时回调
            if (location == null) return;// 无定位结果时直接返回
            // 仅处理GPS、网络、缓存和离线定位结果
            int locType = location.getLocType();
            switch (locType) {
                case BDLocation.TypeCacheLocation:
                case BDLocation.TypeOffLineLocation:
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeNetWorkLocation:
                    break;
                default:
                    return;
            }

            // Every accepted fix refreshes lat/lon and the ExampleApp globals that the marker
            // click and the recenter button read. Only the first fix after isFirstLocation is set
            // recenters the map and refetches shops, so later fixes leave a panned map alone.
            lat = location.getLatitude();
            lon = location.getLongitude();

            ExampleApp.latitude = lat;
            ExampleApp.logitude = lon;

            //设置定位数据为我的位置的数据
            if (isFirstLocation) {
                isFirstLocation = false;
                setPosition2Center(mBaiduMap, lat, lon, true);
            }
        }
    }

    /**
     * An instance field initialiser, so it is already set when onCreate leads to initLocation
     * registering it, even though it is declared below its use.
     */
    private MyLocationListener mLocationListener = new MyLocationListener();


    /**
     * Created the first time showPermissionDialog runs and reused after that.
     */
    AlertDialog mPermissionDialog;

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code initMap runs whatever grantResults holds.
        if (mRequestCode == requestCode) {
            initMap();
        }
    }

    @NeedsPermission({android.Manifest.permission.ACCESS_COARSE_LOCATION}
    )
    void ApplySuccess() {
        // Generated permission code calls this method once coarse location is granted.
        initMap();
    }

    /**
     * 弹窗
     */
    private void showPermissionDialog() {
        // The dialog is built once. Its settings button closes it and opens the system app-details
        // screen for the package in mPackName.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }

    //关闭对话框
    private void cancelPermissionDialog() {
        // Relies on showPermissionDialog having created the dialog; it is called only from that
        // dialog's buttons.
        mPermissionDialog.cancel();
    }


}

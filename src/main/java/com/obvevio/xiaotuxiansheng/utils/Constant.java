/*
 * Shared constants for the server API and for status codes. Some endpoints are written out as full
 * URLs, and others are built by appending a path to BaseUrl. A third group are bare relative paths
 * such as "usercenter/myCoupon", which carry no host and must be joined to a base by whoever uses
 * them. Two fields are non-final statics, so their values can be changed at run time. The int
 * groups cover payment method, goods state, order state, HTTP result and user type.
 */
package com.obvevio.xiaotuxiansheng.utils;

public class Constant {
    /**
     * Root that the BaseUrl + "..." constants build on. Changing it moves only those constants,
     * not the fully spelled-out URLs.
     */
    public static final String BaseUrl = "https://mobile.shop.example/mobile";
    /**
     * 0--用户
     */
    public static final String usercenter = "https://mobile.shop.example/mobile/home/usercenter/index";//用户个人中心
    public static final String appUploadOne = "https://mobile.shop.example/mobile/home/aliyunoss/appUploadOne";//上传图片
    public static final String login = "https://mobile.shop.example/mobile/index.php/home/user/login";//登录
    /**
     * 图片上传
     */
    public static final String Avatar = BaseUrl + "/home/usercenter/avatar";
    /**
     * Resolves to the same address as appUploadOne above; the two are kept as separate fields.
     */
    public static final String UPDATEIMAGE = BaseUrl + "/home/aliyunoss/appUploadOne";
    /**
     * Relative path with no host, unlike the absolute constants around it.
     */
    public static final String COUPONLIST = "usercenter/myCoupon";  //我的优惠券dq
    public static final String COUPONLISTCART = "placeorder/chooseCoupon";  //优惠券可用于商品
    /**
     * 修改用户信息
     */
    public static final String UPDATENAME = BaseUrl + "/home/usercenter/updateName";//修改用户昵称
    public static final String UPDATESEX = BaseUrl + "/home/usercenter/updateSex";//修改用户性别
    /**
     * 支付方式
     */
    public static final int ZFBPAYMENT = 1;
    public static final int WXPAYMENT = 2;
    public static final String INDEX = BaseUrl + "/home/index/index";
    public static final String INDEXCAROUSEL = BaseUrl + "/home/index/getCarousel";
    public static final String ADDGOODS = "https://mobile.shop.example/mobile/home/goods/addGoods";
    public static final String GETCATEGORY = "https://mobile.shop.example/mobile/home/shop/getCategory";
    public static final String UPSHOPINDEX = "https://mobile.shop.example/mobile/home/shop/setInfo";
    public static final String SHOPAPPLYAGREEMENT = "https://mobile.shop.example/mobile/home/index/shopagree";
    public static final String LOGINAGREEMENT = "https://mobile.shop.example/mobile/home/index/agreem?is_phone=1";
    public static final String SHOPINDEX = BaseUrl + "/home/shop/index";
    public static final String SHOPAPPLY = BaseUrl + "/home/shop/applyForShop";
    public static final String SHOPTODAYAMOUNT = BaseUrl + "/home/usercenter/todayAmount";//店铺今日订单金额
    public static final String SHOPOTOTALAMOUNT = BaseUrl + "/home/usercenter/totalAmount";//店铺订单总金额
    public static final String SHOPORDERINFOLIST = BaseUrl + "/home/order/businessOrders";//店铺订单列表
    public static final String SHOPORDERINFO = BaseUrl + "/home/order/businessOrdersDetail";//用户订单详情
    public static final String PERSONALORDERINFO = BaseUrl + "/home/order/index";//用户查看自己的订单列表
    public static final String GOODSCATEGORY=BaseUrl+"/home/goods/goodsCategory";//商品分类
    public static final String SHOPGOODSLIST=BaseUrl+"/home/goods/goodsList";//商品列表
    public static final String COMMODITY_DETAIL=BaseUrl+"/home/myshop/goodsInfo";//商品详情
    public static final String IMGFIRSTCATEGORY=BaseUrl+"/home/goods/imgFirstCategory";//服务分类一级目录
    public static final String IMGSECONDCATEGORY=BaseUrl+"/home/goods/imgSecondCategory";//服务分类二级目录
    /**
     * Goods states 0, 1 and 2. The comments name them off the shelf, on sale and in the warehouse.
     */
    public static final int GOODSLOWER = 0;//下架
    public static final int GOODSSELL = 1;//在售
    public static final int GOODSDEPOT = 2;//仓库


    /**
     * Order status filters. The values are not in declaration order, and 5–7 are not defined, so
     * compare against these constants rather than against ranges.
     */
    public static final int ORDERALL=0;//全部订单
    public static final int ORDERSHIP = 3;//已经发货
    public static final int ORDERUNSHIP = 2;//已经支付未发货
    public static final int ORDERUNPAID = 1;//未支付
    public static final int ORDERREFUNDING = 4;//退款中
    public static final int ORDERREFUND = 8;//退款成功


    /**
     * 获取验证码
     */
    public static final String VerificationCode = "https://mobile.shop.example/mobile/index.php/home/user/smsUserCode";

    /**
     * Mutable and initially empty; any code can reassign it, and the new value is visible
     * app-wide.
     */
    public static String rabitID = "";

    /**
     * 添加收货地址
     */
    public static final String InsertAddr = "usercenter/insertAddr";

    /**
     * 修改收货地址
     */
    public static final String UpdateAddr = "usercenter/updateAddr";

    /**
     * 收货地址列表
     */
    public static final String MyAddr = "https://mobile.shop.example/mobile/" +
            "home/usercenter/myAddr";
    /**
     * Relative form of the same path as MyAddr, for callers that add the base themselves.
     */
    public static final String MyAddr2 = "usercenter/myAddr";
    /**
    购物车列表数据
     */


    public static final String SHOPCARTCOUPON = "https://mobile.shop.example/mobile/home/shopping/coupons";//购物车优惠券接口
    public static final String SHOPCARTLIST = "https://mobile.shop.example/mobile/home/shopping/cartInfo";//查看购物车商品
    public static final String SHOPCOMMODITYREDUCE = "https://mobile.shop.example/mobile/home/shopping/delCart";//购物车减少商
    public static final String SHOPCOMMODITYADD = "https://mobile.shop.example/mobile/home/shopping/updateCart";//购物车添加商
    public static final String INCREASE_CART = "https://mobile.shop.example/mobile/home/shopping/addCart";//添加商品至购物车
    /**
     * Relative counterpart of the path in SHOPCARTCOUPON.
     */
    public static final String COUPONLIST_CART = "shopping/coupons";//我的优惠券(商品试用版)


    /**
     * Result codes paired as success 7000 and failure 7001; the meaning of the numbers is not
     * defined here.
     */
    public static final int HttpOk = 7000;
    public static final int HttpFail = 7001;

    //账户
    public static String WXAPP_ID = "YOUR_WECHAT_APP_ID";

    public static final String CRASH_EXCEPTION= "https://mobile.shop.example/mobile/home/errorlog/index";//异常抛出


    /**
     * 账户
     */

    public static final String USERBILLCAT=BaseUrl+"/home/bill/userBillCat";//账户分类
    public static final String SHOPBILLCAT=BaseUrl+"/home/bill/businessBillCat";//店铺账户分类

    /**
     * Relative list paths, while the matching category endpoints above are absolute.
     */
    public static final String USERBILLLIST="bill/userBillList";//账户流水列表
    public static final String SHOPBILLLIST="bill/businessBillList";//店铺账户流水列表
    /**
     * User roles 0, 1 and 2: ordinary user, merchant and franchisee.
     */
    public static final int USERTYPE = 0;//普通用户
    public static final int USERTYPE_MERCHANT = 1;//普通商家
    public static final int USERTYPE_FRANCHISEE = 2;//加盟商
}

/*
 * Builds every endpoint URL from MyApplication.BASE_URL by adding an "/api/" prefix and a path.
 * The static fields in HttpAPIOfficial are filled by init, and the instance fields are filled by
 * the constructor, which copies three of those statics and builds the rest. API() decides when to
 * rebuild both, so code that reads a static such as HttpAPIOfficial.LOGIN must call API() first.
 * Otherwise the field is still null, or it still points at an earlier base address.
 */
package com.calvalio.android.yunpu.http;

import android.text.TextUtils;

import com.calvalio.android.yunpu.config.MyApplication;

/**
 * 接口地址：全部由 MyApplication.BASE_URL（设置项）拼出，BASE_URL 改变后 API() 重新生成
 */
public class HttpAPI {

    /**
     * Cached instance that API() hands out, paired with the base address it was built from.
     */
    private static HttpAPI mHttpAPI;
    private static String mBaseUrl;

    public String MAIN_DOMAIN;
    public String PRE_LOAD;
    public String OBTAIN_VIP_INFO;
    public String PRINTSET;
    public String SMS_LIST;
    public String GOODSMODEL;
    public String GROUPGOODSLIST;
    public String STORE_GOODS;
    public String TAKE_GOODS;
    public String GET_ORDER_PAGE;
    public String GET_ORDER_GOODS_LIST;
    public String UPDATE_TIMES;

    /**
     * Reads HttpAPIOfficial.MAIN_DOMAIN, which has already lost its trailing slash, so this relies
     * on init having run first. API() guarantees that by calling init just before new.
     */
    private HttpAPI() {
        String api = HttpAPIOfficial.MAIN_DOMAIN + "/api/";
        MAIN_DOMAIN = HttpAPIOfficial.MAIN_DOMAIN;
        PRE_LOAD = HttpAPIOfficial.PRE_LOAD;
        OBTAIN_VIP_INFO = HttpAPIOfficial.OBTAIN_VIP_INFO;
        PRINTSET = api + "PrintSet/GetPrintSet";
        SMS_LIST = api + "Sms/GetSmsSwitchList";
        GOODSMODEL = api + "Goods/GetGoodsModelList";
        GROUPGOODSLIST = api + "Goods/GetGroupGoodsList";
        STORE_GOODS = api + "Deposit/StoreGoods";
        TAKE_GOODS = api + "Deposit/TakeGoods";
        GET_ORDER_PAGE = api + "Order/GetOrderPage";
        GET_ORDER_GOODS_LIST = api + "Order/GetOrderGoodsList";
        UPDATE_TIMES = api + "Version/UpdateTimes";
    }

    /**
     * Rebuilds on the first call, or when BASE_URL no longer equals the cached base.
     * TextUtils.equals also treats two nulls as equal. BASE_URL must be non-null when a rebuild
     * happens, because init calls endsWith on it. After a settings change, the next call
     * regenerates the statics and the instance together, so both sets of URLs match.
     */
    public static HttpAPI API() {
        if (mHttpAPI == null || !TextUtils.equals(mBaseUrl, MyApplication.BASE_URL)) {
            mBaseUrl = MyApplication.BASE_URL;
            HttpAPIOfficial.init(mBaseUrl);
            mHttpAPI = new HttpAPI();
        }
        return mHttpAPI;
    }

    /**
     * Static, so every reader sees whatever the latest init wrote. Before the first init, all
     * these fields are null.
     */
    public static class HttpAPIOfficial {
        public static String MAIN_DOMAIN;
        // 登录与店铺
        public static String LOGIN;
        public static String SIGNOUT;
        public static String ISFIRSTLOGIN;
        public static String SINGLE_SHOP_INFO;
        public static String GET_SHOP_LIST;
        public static String PRE_LOAD;
        public static String GET_VERSION;
        // 会员
        public static String SEARCH_MEMBER;
        public static String GET_SINGLE_MEMBER;
        public static String QUERY_SINGLE_MEMBER;
        public static String OBTAIN_VIP_INFO;
        public static String GET_VIP_SINGLE;
        // 卡券
        public static String SEARCH_COUPON_BY_CODE;
        public static String DESTROY_CARD;
        public static String MEMBER_COUPONS;
        // 员工
        public static String EMPLOEE_DEP;
        public static String GET_EMPLLIST;
        // 商品
        public static String GOODS_TYPE_LIST;
        public static String GOODS_PAGE_LIST;
        public static String LIST_RULES;
        public static String GOODS_CONSUME;
        // 库存记录
        public static String STOCK_IN_RECORD;
        public static String STOCK_OUT_RECORD;

        /**
         * Drops at most one trailing slash. For example, "host/" becomes "host", so LOGIN is
         * "host/api/User/Login" rather than "host//api/User/Login". "host//" would keep one slash.
         */
        static void init(String baseUrl) {
            MAIN_DOMAIN = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            String api = MAIN_DOMAIN + "/api/";
            LOGIN = api + "User/Login";
            SIGNOUT = api + "User/SignOut";
            ISFIRSTLOGIN = api + "User/IsFirstLogin";
            SINGLE_SHOP_INFO = api + "Shops/GetShops";
            GET_SHOP_LIST = api + "Shops/GetShopsList";
            PRE_LOAD = api + "Sys/PreLoad";
            GET_VERSION = api + "Version/GetNewVersion";
            SEARCH_MEMBER = api + "VIP/SearchMember";
            GET_SINGLE_MEMBER = api + "VIP/GetSingleMember";
            QUERY_SINGLE_MEMBER = api + "VIP/QuerySingleMember";
            OBTAIN_VIP_INFO = api + "VIP/ObtainVipInfo";
            GET_VIP_SINGLE = api + "VIP/GetVipSingle";
            SEARCH_COUPON_BY_CODE = api + "Coupon/SearchByCode";
            DESTROY_CARD = api + "Coupon/Destroy";
            MEMBER_COUPONS = api + "Coupon/GetMemberCoupons";
            EMPLOEE_DEP = api + "Staff/GetDepartmentList";
            GET_EMPLLIST = api + "Staff/GetEmployeeList";
            GOODS_TYPE_LIST = api + "Goods/GetGoodsTypeList";
            GOODS_PAGE_LIST = api + "Goods/GetGoodsPage";
            LIST_RULES = api + "WouldRules/ListRules";
            GOODS_CONSUME = api + "Consume/GoodsConsume";
            STOCK_IN_RECORD = api + "Stock/InRecordList";
            STOCK_OUT_RECORD = api + "Stock/OutRecordList";
        }
    }
}

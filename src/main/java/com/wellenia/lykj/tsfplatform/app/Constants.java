/*
 * Shared constants that the fragments and adapters get by implementing this interface, so they can
 * use the names unqualified. The MODEL_PROCESS values are the case ids passed to
 * DataManager.getData and handed back to onModel. The remaining ints are type codes, and the
 * strings serve as keys.
 */
package com.wellenia.lykj.tsfplatform.app;

public interface Constants {
    String URL = "URL";

    /**
     * BaseRefreshListFragment sends its list requests under this id and handles it in its onModel
     * switch, so a subclass reusing it for other requests would have those replies handled as list
     * pages.
     */
    int MODEL_PROCESS_0 = 0;
    int MODEL_PROCESS_1 = 1;
    int MODEL_PROCESS_2 = 2;
    int MODEL_PROCESS_3 = 3;
    int MODEL_PROCESS_4 = 4;

    int MODEL_PROCESS_5 = 5;
    int MODEL_PROCESS_6 = 6;
    /**
     * A separate id for login requests, numbered well above the small process ids.
     */
    int MODEL_LOGIN = 100000;

    int LOGIN_ACTIVITY = 1;

    /**
     * Result codes for network outcomes.
     */
    int NET_ERROR = 0;
    int NET_SUSSEC = 1;
    int NET_MSG = 2;


    //订单类型
    int ORDER_ALL = 1;
    /**
     * Order types used to pick which order list to show.
     */
    int ORDER_ACCEPT = 2;
    int ORDER_SERVICE = 3;
    int ORDER_PAY = 4;
    int ORDER_EVALUATE = 5;

    //底部导航栏类型
    int BOTTOM_MAIN = 1;
    int BOTTOM_DIS = 2;
    int BOTTOM_CENTER = 3;
    int BOTTOM_USER = 5;
    int BOTTOM_RECRUIT = 6;
    int BOTTOM_PEIXUN = 7;

    //地址添加类型
    String ADDRESS_INFO = "address_info";

    String ADDRESS_VIEW = "address_view";
    int ADDRESS_NEW = 0;
    int ADDRESS_EDIT = 1;


    //设置微信-应用APPID
    String WECHAR_APP_ID = "YOUR_WECHAT_APP_ID";
    //商户号
    String WECHAR_MERCHANT_ID = "YOUR_WECHAT_MERCHANT_ID";
    //支付宝-应用APPID
    String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
    //支付类型
    int WECHAR_PAY = 3;
    /**
     * Payment type codes; each code must keep its number.
     */
    int ALI_PAY = 1;
    int MONEY_PAY = 2;

    //咨询类型
    String NEWS_TYPE_ID = "news_type_id";
    String NEWS_ID = "news_id";

    //模块来源
    String MOUDULE_ID = "mouduleid";

    //扫码结果
    String SCAN_RESULT = "scan_result";

    String DISTRICT_TYPE = "dis_type";

    String SERVICE_TPYE = "service_type";

    //服务商类型
    int FROM_COMPANY = 2;
    /**
     * Service provider types: individual is 1, company is 2.
     */
    int FROM_INDIVDUAL = 1;
    String FROM_TYPE_ID = "from_type_id";

    //检修
    String INFO_TIME = "infotime";
    String INFO_ADDRESS = "infoaddress";
    String INFO_GPS = "infogps";
    String INFO_IMG = "infoimg";

    String TYPE_VIEW = "type_view";
    //名称
    String NAME = "name";
    //电话
    String PHONE = "phone";


    //分类
    String CATEGORY = "category";
    //部门设置
    int CATGORY_DEP = 1;
    //公司制度
    int CATGORY_COMPANY = 2;
    String CATGORY_TYPE = "category_type";

    //订单来源
    String ORDER_FROM = "order_from";


}

/*
 * Central table of server addresses for the app's network calls. HTTP is the single base host. A
 * handful of constants are complete URLs built from it by concatenation, such as web pages and
 * share links that end in an id parameter. Most are bare relative paths such as "member/login"
 * that a request class pairs with a server prefix, as CouponListGet does with SERVICE. Every field
 * is a compile-time constant, so the values can be used in annotations and are copied into the
 * classes that read them.
 */
package com.lc.exstreet.user.conn;

/**
 * Interface fields are implicitly public, static and final, so nothing here can be reassigned at
 * runtime and code simply reads Conn.SERVICE and the like without an instance.
 */
public interface Conn {

    /**
     * Ends with a slash, which every derived constant relies on: HTTP + "index.php/..." only gives
     * a well-formed path because the slash sits here and not at the start of the suffix.
     */
    String HTTP = "https://app-server.example/";
    /**
     * Holds exactly the HTTP value, so changing HTTP changes this too.
     */
    String IMAGE = HTTP;
    /**
     * A full URL, not a relative path. Constants built from HTTP or WEBSERVICE already carry the
     * host and must not be joined to SERVICE again, or the host would appear twice.
     */
    String INLET_HELPCENTER_WEB = HTTP + "index.php/interfaces/config/info_view";
    /**
     * Prefix for the relative paths below. It ends in a slash and they start without one, so
     * SERVICE + "member/login" gives .../index.php/interfaces/member/login.
     */
    String SERVICE = HTTP + "index.php/interfaces/";
    /**
     * Ends in "shop_id=" with no value, so the caller appends the id; for example, SHOP_SHARE +
     * "15" finishes as ...shop_index.html?shop_id=15.
     */
    String SHOP_SHARE = HTTP + "index.php/mobile/user_category/shop_index.html?shop_id=";
    /**
     * SERVICE is exactly WEBSERVICE + "interfaces/", so a WEBSERVICE constant that starts with
     * interfaces/ points into the same tree as the relative paths.
     */
    String WEBSERVICE = HTTP + "index.php/";
    /**
     * Resolves to the same address as SERVICE + "auction/index", but is written as a complete URL.
     */
    String AUCTIONS = WEBSERVICE + "interfaces/auction/index";
    String RAFFLE = WEBSERVICE + "interfaces/draw/index";
    /**
     * Like SHOP_SHARE, left open at "goods_id=" so the caller can append the goods id.
     */
    String INLET_SHARE_SERVICE = WEBSERVICE + "mobile/user_category/goods_details.html?goods_id=";
    /**
     * From here on most values are relative paths with no host; they only form a request address
     * once joined to a server prefix.
     */
    String PRICE_REDUCTION = "shop_goods/price_reduction";
    /**
     * Same value as LIMMIT_NEW_GOOD_LIST and INLET_SHOP_GOODS_VIEW. Each is its own constant, so
     * editing one leaves the others on the old path.
     */
    String PROMOTION_GOOD_LIST = "shop_goods/view";
    String PROMOTION_BANNER = "promotion/detail";
    String PAY_SHOP = "shop/shop_info";
    String PAY_SHOP2 = "shop/shop_info2";

    String PAY_SHOP_SUCCESS = "scan_pay/ScanPay";

    String PAY_SHOP_SUCCESS2 = "scan_pay/ScanPay2";

    /**
     * Unlike the other relative paths, this one already carries a full query string with fixed
     * values, including user_id=37, page=1 and several empty parameters. Whatever uses it sends
     * those exact values unless it rewrites the string.
     */
    String KEFU_CHOOSE_GOOD_LIST = "shop/goods_list?freight_type=&high_price=&user_id=37&low_price=&order=&title=&parenTid=&promotion=&rank=&page=1&isForm=false";


    /**
     * Same path as INLET_MEMBER_INFO further down; IS_MEMBER_1 is the separate "_new" path.
     */
    String IS_MEMBER = "member/info";
    String IS_MEMBER_1 = "member/info_new";
    String TI_XIAN = "merchant_withdraw/config";
    String WX_TI_XIAN = "merchant_withdraw/member_withdraw_submit";

    String PAY_PERSON = "member/scan_pay";
    String PAY_PERSON_1 = "member/scan_pay_new";

    /**
     * Full page URLs like this one, REGISTER_DISTRIBUTION_1 and COUPON_USE_DISTRIBUTION are built
     * on WEBSERVICE, so they follow any change to HTTP.
     */
    String REGISTER_DISTRIBUTION = WEBSERVICE + "interfaces/config/register_info";
    String REGISTER_DISTRIBUTION_1 = WEBSERVICE + "interfaces/auction/ytext";

    String COUPON_USE_DISTRIBUTION = WEBSERVICE + "mobile/user_info/app_coupon_rule";

    String INTEGRAL_GOOD_DETIAL = "integral_goods/goods_detail";

    String INLET_MEMBER_LOGISTICS = "member_order/express_view";
    String INLET_MEMBER_LOGISTICS_2 = "member_order/express_views";

    String INLET_REFUND_ORDER = "member_order/order_refund_number";

    String INLET_MEMBER_GET_PROGECT_PRICE = "auction/bond";

    /**
     * MESSAGE, NEW_MESSAGE and INLET_MEMBER_MESSAGE_LIST all hold the same path.
     */
    String MESSAGE = "member_message/message_list";

    String NEW_MESSAGE = "member_message/message_list";

    /**
     * Open at "message_id=" so the caller can append the message id. It is spelled out from HTTP
     * rather than from SERVICE, but it gives the same interfaces/ prefix.
     */
    String MESSAGE_DETAIL_WEB = HTTP + "index.php/interfaces/member_message/detail?message_id=";

    String SHOP_INFO = HTTP + "index.php/interfaces/member_message/merchants";


    String INLET_ALIPAY_AUCTION_NOTIFYURL = "alipay/auction";

    String XIAN_AREA = "index/city2";

    /**
     * Another complete page URL on HTTP, like INLET_HELPCENTER_WEB and SHOP_INFO, so it is used as
     * is rather than joined to SERVICE.
     */
    String COMMISION_DISTRIBUTION = HTTP + "index.php/interfaces/config/brokerage_info";

    String SECURITY_DEPOSIT = "auction/balance";

    String CONFIRM_ORDER_GET_GOOD = "auction/confirmation";

    String SUBMIT_AUCTION_CONTEXT = "auction/generating_order";

    String CHANGE_FRIGHT = "shop_goods/charge_freight";

    String SUBMIT_ORDER_AUCTION_ORDER = "auction/payment";

    String DRAW_ORDER_GET_GOOD = "draw/confirmation";

    String SUBMIT_LOTTERY_CONTEXT = "draw/generating_order";

    /**
     * The only non-String constant in the interface, an int of 4; like the rest, it is inlined
     * wherever it is read.
     */
    int HomePageHeaderColum = 4;

    /**
     * These three use a lower-case "live/" group, while the Live/ constants below use upper case;
     * each string is sent exactly as written.
     */
    String AliRZ = "live/face_code";

    String AliRZResult = "live/cert_record";

    String paySet = "live/bzj_info";

   //直播

    String GiftList = "Live/gifts_list";

   String payGift = "Live/gifts_send";




    String VideoList = "Live/live_list";

    String VideoTalkList = "Live/video_comment_list";

    String VideoDetail = "Live/live_login";

    String VideoTalk = "Live/add_video_comment";

    String VideoPlayDetail = "Live/video_info";

    String VideoCar = "Live/video_cart";

    String VideoZan = "Live/give_like";

    String VideoTalkZan = "Live/give_like_video";

    String Bangdan = "Live/bangdan_list";

    String ZhiboCar = "Live/live_cart";

    String ZhiboTalk = "Live/add_comment";

    String ZhiboTalkList = "Live/comment_list";

    String ZhiboFellow = "Live/collect";

    /**
     * Written out in full with its own host instead of being built from HTTP, so changing HTTP
     * does not move it. It ends in a slash so the caller can append the rest.
     */
    String Share_URl = "https://test.app-server.example/index.php/mobile/live/";

    String JuBao = "Live/jubao";

    String ShopVideoList = "Shop/index_video";


    String EVALUATE_MY_COMMENT = "shop_goods_evaluate/my_comment";

    String JOIN_FENHONG = "member_dividend/dividend_open";
    String UP_FENHONG = "member_dividend/dividend_open2";
    String UP_FENHONG1 = "member_dividend/dividend_open3";

    String BONUS = "member_dividend/dividend_info";

    String BONUS_DETAIL = "member_dividend/dividend_list";

    String MEMMBER_MY_LOTTERY = "draw/order_list";

    String LIMMIT_GOOD_LIST = "Limited/ceshi_new";

    String LIMMIT_TIME_LIST = "Limited/ceshi_time";

    String LIMMIT_NEW_GOOD_LIST = "shop_goods/view";

    String RUSH_TIME_LIMIT = "shop_goods/flash_sale";

    String RECHARGE_LIST = "member_recharge/recharge_list2";

    String RECORD = "member_recharge/recharge_history";

    String SHOP_SEND_TYPE = "member_order/delivery";

    String COMBO_TYPE = "arm_bandit/goods";

    String COMBO_GOOD_LIST = "arm_bandit/lottery";

    /**
     * MIAN_DAN, MIAN_DAN2 and MIAN_DAN3 share the action name free_probability but sit under three
     * different path groups, so each reaches a different address.
     */
    String MIAN_DAN = "member_order/free_probability";

    String MIAN_DAN2 = "scan_pay/free_probability";

    String MIAN_DAN3 = "member/free_probability";

    String TRANSFER = "member_transfer/transfer_balance";

    String INLET_WECHAT_LOGIN = "we_chat/obtain";

    String THREE_LOGIN = "We_chat/obtain_zhuce";


    /**
     * Notify paths like this one and INLET_ALIPAY_NOTIFYURL are relative as well, so they only
     * form a full address together with a prefix.
     */
    String INLET_WXPAY_NOTIFYURL = "wx_pay/notifyurl";

    String WX_PAY = "wxpay/wxpay";

    String ALI_PAY = "alipay/alipay";

    String INLET_ALIPAY_NOTIFYURL = "alipay/notifyurl";

    //获取验证码
    String INLET_MEMBER_GET_CODE = "member/get_code";

    //用户注册
    String INLET_MEMBER_REGISTER = "member/register";

    String INELT_MEMBER_BROWSE_BROWSE_LIST = "member_browse/browse_list";


    //找回密码
    String INLET_MEMBER_RETRIEVE = "member/retrieve";
    //登录
    String INLET_MEMBER_LOGIN = "member/login";

    /**
     * Uses the merchant_member group, not the member group that INLET_MEMBER_LOGIN uses.
     */
    String TestLogin = "merchant_member/login";

    //首页信息
    String INLET_INDEX_INDEX = "index/index_new";
    //地区列表
    String INLET_AREA_AREA_LIST = "area/area_list";

    //获取区域列表

    String AREA_LIST = "area/lists2";


    String ARM_BANDIT = "arm_bandit/types";

    /**
     * Sits in the member/ group next to CODE_IMAGE and PAYEE_CODE, unlike AREA_LIST, which is in
     * area/.
     */
    String AREA_SAVE = "member/city_new";

    String CODE_IMAGE = "member/code_img";

    String PAYEE_CODE = "member/user_img";


    //地区列表
    String INLET_AREA_PROVINCE_LIST = "area/province_list";
    /**
     * City counterpart of INLET_AREA_PROVINCE_LIST; both are in the area/ group.
     */
    String INLET_AREA_CITY_LIST = "area/city_list";
    //支付宝
    String INLET_MEMBER_ALIPAY = "alipay/recharge";
    //店主信息
    String INLET_SHOP_INDEX_INFO = "shop/index_info";

    /**
     * Lower-case limited/ group, separate from the Limited/ paths used by LIMMIT_GOOD_LIST and
     * LIMMIT_TIME_LIST.
     */
    String INLET_LIMITED_LIMITED_LIST = "limited/limited_list";

    String SHOP_CLOSE = "shop_goods/view_find";

    //类别详情
    String INLET_GOODS_TYPE_RECOMMEND_LIST = "goods_type/recommend_list";

    //类别详情
    String INLET_GOODS_TYPE_LEFT_LIST = "goods_type/left_list";

    //类别某类详情
    String INLET_GOODS_TYPE_RIGHT_LIST = "goods_type/right_list";

    //热卖推荐
    String INLET_HOT_SALE_HOT_LIST = "hot_sale/hot_list";

    //热卖
    String INLET_HOT_SALE_TYPE_LIST = "hot_sale/type_list";

    //拍品分类列表
    String INLET_SALE_SALE_TYPE = "sale/sale_type";

    //拍品分类商品列表
    String INLET_SALE_SALE_LIST = "sale/sale_list";

    //热卖的商品列表
    String INLET_HOT_SALE_GOODS_LIST = "hot_sale/goods_list";
    //品牌分类列表
    String INLET_BRAND_BRAND_TYPE = "brand/brand_type";
    //品牌分类列表商品
    String INLET_BRAND_BRAND_INDEX = "brand/brand_index";

    //积分数量
    String INLET_INTEGRAL_LIST = "integral_goods/integral_list";
    //积分商品详情
    String INLET_INTEGRAL_DETAILS_LIST = "integral_goods/integral_detail";
    // 积分兑换商品
    String INLET_MEMBER_INTRGRAL_CONCERSIN = "integral_goods/integral_conversion";

    //商家分类列表
    String INLET_SHOP_SHOP_LIST = "shop/shop_list";

    //拼团商品分类列表
    String INLET_DISCOVER_SHOP_TYPE_LIST = "discover_shop/type_list";

    //拼团商品列表
    String INLET_DISCOVER_SHOP_GOODS_LIST = "discover_shop/goods_list_new";

    //商家商品列表
    String INLET_SHOP_SHOP_GOODS_LIST = "shop/shop_goods_list";

    //优惠券信息列表
    String INLET_MEMBER_HOME_COUPON_LIST = "coupon/coupon_index";

    //优惠券信息列表
    String INLET_COUPON_COUPON_LIST = "coupon/coupon_list";

    //领取优惠券
    String INLET_COUPON_GET_COUPON = "coupon/get_coupon";

    //会员信息
    String INLET_MEMBER_MY_LIST = "member/my_list";

    //会员信息
    String INLET_MEMBER_INFO = "member/info";

    //我的余额
    String INLET_MEMBER_MY_BALANCE = "member/my_balance";


    //创建支付密码
    String INLET_MEMBER_CREATE_PAYPSW = "member/create_payment_code";

    //验证支付密码
    String INLET_MEMBER_PAYPSW_VERIFY = "member/payment_code";

    //修改支付密码
    String INLET_MEMBER_UPDATE_PAYPSW = "member/update_payment_code";

    //修改登录密码
    String INLET_MEMBER_UPDATE_LOGINPSW = "member/update_pass";
    //修改手机号码
    String INLET_MEMBER_UPDATE_PHONE = "member/update_phone";
    //呢称修改
    String INLET_MEMBER_NICKNAME_UPDATE = "member/nickname_update";

    //性别修改
    String INLET_MEMBER_SEX_UPDATE = "member/sex_update";
    //头像修改
    String INLET_MEMBER_AVATAR_UPDATE = "member/avatar_update";


    //签到
    String INLET_MEMBER_SIGN_INDEX = "member_sign/index";
    //签到操作
    String INLET_MEMBER_SIGN_CREATE = "member_sign/create";
    //规则
    String INLET_CONFIG_GOODS_SPEC = "config/goods_spec";
    //用户反馈列表
    String INLET_MEMBER_FEEDBACK_LIST = "feedback/feedback_list";
    //用户反馈信息提交
    String INLET_MEMBER_FEEDBACK_CREATE = "feedback/feedback_create";
    //帮助中心列表
    String INLET_HELPCENTER_LIST = "config/info_list";
    //客服电话
    String INLET_MEMBER_SERVICE_PHONE = "config/service_phone";
    //热门搜索
    String INLET_SEARCH_HOT = "search/hot";
    //帮助手册-币种规则说明
    String INLET_CONFIG_PROMOTION_VIEW = "config/promotion_view";
    //自由市场商品列表
    String INLET_PROMOTION_PRO_LIST = "promotion/pro_list_new";
    //求购商品
    String INLET_PROMOTION_GOODS = "promotion/pro_goods";
    //商品详情
    String INLET_CONFIG_GOODS_VIEW = "config/goods_view";
    //领取优惠券
    String INLET_COUPON_LIST = "member_coupon/collect_list";
    //兑换优惠券
    String INLET_MEMBER_PACKET_LIST = "member_packet/collect_list";
    //商家列表分类
    String INELT_SHOP_TOP_FIND = "shop/top_find";
    //商家列表
    String INLET_SHOP_NEW_LIST = "shop/new_list";
    //获取商家令牌
    String RONGYUN_KEFU_CHAT = "Chat/getToken";
    //商品列表分类
    String INLET_SHOP_GOODS_LIST = "shop/goods_list";
    //商品列表分类
    String INLET_SHOP_GOODS_GOODS_LIST = "shop_goods/goods_list_new";
    //商品规格确认
    String INLET_SHOP_GOODS_ATTR_GAIN = "shop_goods/attr_gain";

    //商家组合商品
    String INLET_SHOP_GOODS_COMBO_LIST = "shop_goods/combo_list";
    //取消/收藏店铺
    String INLET_SHOP_COLLECT_DEL = "shop/collect_del";
    /**
     * Both evaluate paths are under shop_goods_evaluate/, the group that EVALUATE_MY_COMMENT also
     * uses.
     */
    String INLET_SHOP_GOODS_EVALUATE_COMBO_LIST = "shop_goods_evaluate/combo_list";
    String INLET_SHOP_GOODS_EVALUATE_GOODS_EVALUATE = "shop_goods_evaluate/goods_evaluate";
    //取消收藏商品
    String INLET_SHOP_GOODS_CANCEL_COLLECTION = "shop_goods/collect_del";
    /**
     * Third constant holding shop_goods/view; see PROMOTION_GOOD_LIST.
     */
    String INLET_SHOP_GOODS_VIEW = "shop_goods/view";
    //添加收藏商品
    String INLET_MEMBER_COLLECT_COLLECT_CREATE = "member_collect/collect_create";
    //删除收藏商品
    String INLET_MEMBER_COLLECT_COLLECT_DEL = "member_collect/collect_del";
    //收藏列表
    String INLET_MEMBER_COLLECT_COLLECT_LIST = "member_collect/collect_list";
    /**
     * Delete counterpart to INELT_MEMBER_BROWSE_BROWSE_LIST; both are in member_browse/.
     */
    String INLET_MEMBER_BROWSE_BROWSE_DEL = "member_browse/browse_del";
    //添加购物车
    String INLET_MEMBER_SHOPPING_CART_CART_CREATE = "member_shopping_cart/cart_create";
    //购物车列表
    String INLET_MEMBER_SHOPPING_CART_CART_LIST = "member_shopping_cart/cart_list";
    //修改购物车
    String INLET_MEMBER_SHOPPING_CART_CART_UPDATE = "member_shopping_cart/cart_update";
    //购物车属性修改
    String INLET_MEMBER_SHOPPING_CART_CART_ATTR = "member_shopping_cart/cart_attr";
    //减少购物车
    String INLET_MEMBER_SHOPPING_CART_CART_REDUCE = "member_shopping_cart/cart_reduce";
    //删除购物车
    String INLET_MEMBER_SHOPPING_CART_CART_DESTROY = "member_shopping_cart/cart_destroy";
    //添加地址
    String INLET_MEMBER_ADDRESS_CREATE = "member_address/create";
    //默认地址
    String INLET_MEMBER_ADDRESS_OBTAIN = "member_address/obtain";
    //地址列表
    String INLET_MEMBER_ADDRESS_INDEX = "member_address/index";
    //修改默认地址
    String INLET_MEMBER_ADDRESSS_SET_DEFAULT = "member_address/set_default";
    //修改地址
    String INLET_MEMBER_ADDRESS_UPDATE = "member_address/update";
    //删除地址
    String INLET_MEMBER_ADDRESS_DESTROY = "member_address/destroy";
    //分销会员
    String INLET_MEMBER_DISTRIBUTION_LIST = "member_distribution/distribution_member";
    //分销会员信息返回
    String INLET_MEMBER_DISTRIBUTION_MESBER_LIST = "member_distribution/distribution_member_list";
    //我的分销订单
    String INLET_MEMBER_DISTRIBUTIONORDER_LIST = "member_distribution/distribution_order";
    //我的分销订单详情
    String INLET_MEMBER_MYDISTRIBUTIONORDER_LIST = "member_distribution/distribution_order_view";
    //我的分销资格订单详情
    String INLET_MEMBER_DISTRIBUTION_CREATE = "member_distribution/create";
    //分销资格订单返回
    String INLET_MEMBER_DISTRIBUTION_ORDER_LIST = "member_distribution/distribution_order_list";

    //我的订单
    String INLET_MEMBER_ORDER_MY_ORDER = "member_order/my_order";
    //优惠券
    String INLET_MEMBER_ORDER_COUPON_LIST = "member_order/coupon_list";
    //快递公司
    String INLET_EXPRESS_LIST = "member_order/logistics";
    //支付订单
    String INLET_MEMBER_ORDER_PAYMENT_ORDER = "member_order/payment_order";
    //售后退款取消订单
    String INLET_MEMBER_ORDER_ORDER_REFUND = "member_order/order_refund";
    //售后退款取消订单
    String INLET_MEMBER_ORDER_ORDER_REFUND_RECORD = "member_order/order_refund_record";
    //订单详情
    String INLET_MEMBER_ORDER_ORDER_VIEW = "member_order/order_view";
    //订单详情
    String INLET_MEMBER_ORDER_ORDER_REFUND_VIEW = "member_order/order_refund_view";

    //生成订单相关信息接口
    String INLET_MEMBER_ORDER_GENERATING_ORDER = "member_order/generating_order";
    //确认收货
    String INLET_MEMBER_ORDER_ORDER_AFFIRM = "member_order/order_affirm";
    //拍卖确认收货
    String INLET_MEMBER_ORDER_ORDER_CONFIRM = "member_order/order_confirm";
    //取消订单
    String INLET_MEMBER_ORDER_ORDER_CANCEL = "member_order/order_cancel";

    //我的积分记录
    String INLET_MEMBER_ORDER_MY_INTEGRAL_HISTORY = "integral_goods/goods_list";
    //我的积分领取
    String INLET_MEMBER_CONFIRM_TAKE = "integral_goods/confirm_order";

    //我的拍卖记录
    String INLET_MEMBER_ORDER_ACUTION_MY_ORDER = "auction/order_list";
    //拍卖领取获取
    String INLET_MEMBER_ORDER_ACUTION_SELLING = "auction/order_selling";

    //佣金订单详情
    String INLET_COMMSITION_DETAILS = "member_brokerage/brokerage_detail";


    String SHOP_PERSONAL_INFOMATION_LOAD = "set_shop/personal";


    String INLET_MEMBER_ORDER_RED_PACKET_LIST = "member_order/red_packet_list";

    //型币种兑换
    String INLET_MEMBER_WITHDRAW = "member_brokerage/withdraw";

    //提现记录
    String INLET_MYWALLET_DETAILS_TYPE_LIST = "member_withdraw/withdraw_list";

    //我的佣金
    String INLET_COMMSITION = "member_brokerage/brokerage_index";

    //冲值
    String INLET_MEMBER_RECHARGE = "member_withdraw/createNumber";

    /**
     * Sits in member_withdraw/ beside WECHAT_DEPOSIT, INLET_MEMBER_RECHARGE and
     * INLET_MYWALLET_DETAILS_TYPE_LIST.
     */
    String BINDINGWECHAT = "member_withdraw/binding";

    //提现申请
    String WECHAT_DEPOSIT = "member_withdraw/wei_xin";

    //提现申请
    String INLET_MEMBER_WITHDRAW_BALANCE = "member_brokerage/withdraw_balance";

    //内容分类列表
    String INLET_HOT_MARKET_MARKET_TYPE = "hot_market/market_type";
    //内容分类列表商品列表
    String INLET_HOT_MARKET_MARKET_LIST = "hot_market/market_list";
    //消息列表
    String INLET_MEMBER_MESSAGE_LIST = "member_message/message_list";




    //制作商品二维码
    String GET_GOOD_QR = "shop_goods/createQrcode";
    //制作店铺二维码
    String GET_SHOP_QR = "shop/createQrcode";

    /**
     * Relative path under the Twojk/ group, to be joined to a prefix like every other bare path
     * here.
     */
    String ewmSearch = "Twojk/bar_goods";

    //现场消费
    String GOODS_ORDER = "member_order/order_affirms";

    //检测更新
    String UPPDATEVERSION = "index/check_update";
}

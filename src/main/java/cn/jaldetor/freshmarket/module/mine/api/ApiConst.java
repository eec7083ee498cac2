/*
 * Collects the endpoint paths the mine module's Retrofit interface posts to, grouped as member
 * info, data panel, promo codes, feedback, withdrawal and coupons. Under Retrofit, a path with a
 * leading slash resolves from the base URL's host root. A path without one, such as ACCOUNT_PAGE
 * or URL_MINE_INFO, resolves under the base URL's path, and a full URL replaces the base.
 */
package cn.jaldetor.freshmarket.module.mine.api;

public interface ApiConst {

    //会员=======================================================================================================================
    String URL_MINE_INFO = "co/bond/userinfo";
    //业绩中心查询我的余额
    String URL_CAPITAL_DETAIL = "/api/community/account/balance";

    //data页面
    String DATA_PANEL = "/api/community/data/panel";
    String ACCOUNT_PAGE = "api/community/data/today";
    String PROMO_CODE = "/api/community/performance/code";
    String PROMO_INVITECODE = "/api/community/share/inviteCode";
    String PROMO_UPLOADPERSONALCODE = "/api/community/performance/uploadPersonalCode";

    // 反馈
    String URL_SUGGESTION_FEED_BACK = "https://api.shop.example//web20/system/opinionback";

    //提现
    String WITHDRAW_CHECKUSERINFO = "/api/community/account/checkUserInfo";
    String WITHDRAW_SAVEUSERINFO = "/api/community/account/saveUserInfo";
    String WITHDRAW_SENDSMS = "/api/community/account/sendSms";
    String WITHDRAW_WITHDRAW = "/api/community/account/withdraw";



    //优惠券
    String COUPONLIST_URL = "/co/coupon/list";
    String GET_COUPON_LIST = "/co/cart/checkout/vouchers";
}

/*
 * Endpoint paths joined to LoginApiManager's base URL; under Retrofit, the two that start with a
 * slash resolve from the host root instead.
 */
package cn.jaldetor.freshmarket.module.user.login.api;

public interface ApiConst {
    String CHCEK_CODE = "v1/auth/get-sms-code";
    String WX_LOGIN = "api/community/login";
    String BINDING_PHONE_CODE = "/api/community/bindPhone";
    String BINDING_INVITECODE_CODE = "api/community/bindInviteCode";
    String VISITOR_LOGIN = "api/community/login/ios/visitor";
    String VISITOR_SWITCH = "/api/community/login/phone/ios/switch";
}

package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Part of the backend stand-in (stubs/server): the user module's calls
 * (freshmarket/module/user/login/api/LoginApi): WeChat code login, visitor login, check code,
 * binding a phone and an invite code. The shop's user is state "user"; visitors are added to the
 * table "visitors"; a request's user is the one whose access_token the app sends. Valid invite
 * codes are those of the table "inviters". The stand-in sends no SMS: the check code is in the
 * answer's tips.
 */
final class UserEndpoints implements BackendServer.EndpointGroup {

    /** The salt the app signs the check-code request with (BindingPhoneModel). */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        // LoginApi.getUserInfo(): a WeChat code, which can be used once, logs the shop's user in.
        server.post("/api/community/login", request -> {
            String code = request.required("code");
            JSONObject used = request.state().object("wx_codes_used");
            if (used.containsKey(code)) {
                throw new ApiError(40163, "微信授权码已使用, 请重新授权");
            }
            used.put(code, true);
            JSONObject user = request.state().user();
            user.put("access_token", "tk-" + user.getString("user_id") + "-" + Long.toHexString(random.nextLong()));
            return user.clone();
        });

        // LoginApi.visitorLogin(): each call makes a new visitor.
        server.post("/api/community/login/ios/visitor", request -> {
            request.required("version");
            int id = request.state().nextId("visitors");
            JSONObject visitor = new JSONObject(true);
            visitor.put("id", id);
            visitor.put("user_id", 900000 + id);
            visitor.put("nick_name", "游客" + id);
            visitor.put("portrait", "");
            visitor.put("invite_code", "");
            JSONObject rank = new JSONObject(true);
            rank.put("rank_header", "C");
            visitor.put("rank", rank);
            visitor.put("access_token", "visitor-" + id + "-" + Long.toHexString(random.nextLong()));
            request.state().table("visitors").add(visitor);
            return visitor.clone();
        });

        // LoginApi.getCheckCodeInfo(): signed with md5(nonce + phone + salt), answered under "tips".
        server.post("/v1/auth/get-sms-code", request -> {
            String phone = request.param("phone_number");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiError(1001, "请输入正确的手机号");
            }
            String nonce = request.required("nonce");
            if (!md5(nonce + phone + SIGN_SALT).equalsIgnoreCase(request.param("signature"))) {
                throw new ApiError(1002, "签名错误");
            }
            String smsCode = String.format("%06d", random.nextInt(1000000));
            request.state().object("sms_codes").put(phone, smsCode);
            return BackendServer.under("tips", "验证码已发送至" + phone + " (短信替身: " + smsCode + ")");
        });

        // LoginApi.BindingPhoneInfo(): the phone with the check code sent to it is stored on the user.
        server.post("/api/community/bindPhone", request -> {
            JSONObject user = currentUser(request);
            String phone = request.required("bindingCode");
            String smsCode = request.param("smsCode");
            JSONObject codes = request.state().object("sms_codes");
            if (smsCode == null || !smsCode.equals(codes.getString(phone))) {
                throw new ApiError(1003, "验证码错误");
            }
            codes.remove(phone);
            user.put("phone", phone);
            return user.clone();
        });

        // LoginApi.InvitationCodeInfo(): binds the user to an inviter, once.
        server.post("/api/community/bindInviteCode", request -> {
            JSONObject user = currentUser(request);
            String inviteCode = request.required("inviteCode");
            if (user.containsKey("inviter_code")) {
                throw new ApiError(1004, "已绑定过邀请码");
            }
            if (request.state().find("inviters", "invite_code", inviteCode) == null) {
                throw new ApiError(1005, "邀请码不存在");
            }
            user.put("inviter_code", inviteCode);
            return user.clone();
        });
    }

    /** The shop's user or a visitor, by the access token the app sends. */
    static JSONObject currentUser(ApiRequest request) {
        String token = request.accessToken();
        JSONObject user = request.state().user();
        if (token != null && token.equals(user.getString("access_token"))) {
            return user;
        }
        JSONObject visitor = token == null ? null : request.state().find("visitors", "access_token", token);
        if (visitor == null) {
            throw new ApiError(401, "请先登录");
        }
        return visitor;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

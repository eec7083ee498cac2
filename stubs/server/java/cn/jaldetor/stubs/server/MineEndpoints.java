package cn.jaldetor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

/**
 * Part of the backend stand-in (stubs/server): the mine module's calls
 * (freshmarket/module/mine: MineApi, WithdrawApi, PromoCodeApi, the feedback URL). The user's
 * balance (in fen), withdraw rules and saved withdraw info are state "mine_account"; coupons are
 * table "mine_coupons" (status 1 usable, 2 used, 3 expired; originalCost is the order amount
 * needed, in fen; a row's "user" owns it, the seeded ones are the shop's user's); feedback goes to table "mine_feedback"; the codes are state "mine_codes". All
 * calls are the logged-in user's (access token): the shop's user or a visitor, whose account
 * starts with no balance (see account). The stand-in sends no SMS: the code is in
 * the answer's tips.
 */
final class MineEndpoints implements BackendServer.EndpointGroup {

    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        // MineApi.getMineInfo(): the user and the counts of the user's orders by state.
        server.post("/co/bond/userinfo", request -> {
            JSONObject user = loggedIn(request);
            JSONObject userInfo = new JSONObject(true);
            userInfo.put("nickName", user.getString("nick_name"));
            userInfo.put("portrait", user.getString("portrait"));
            userInfo.put("inviteCode", user.getString("invite_code"));
            JSONObject inviter = user.containsKey("inviter_code") ? request.state().find("inviters", "invite_code", user.getString("inviter_code")) : null;
            userInfo.put("inviteUserName", inviter == null ? "" : "推荐人: " + inviter.getString("nick_name"));
            userInfo.put("bindPhoneTips", isEmpty(user.getString("phone")) ? "请绑定手机号" : "");
            JSONObject orderInfo = new JSONObject(true);
            for (String state : new String[]{"pending", "paid", "shipped"}) {
                int count = 0;
                for (Object row : request.state().table("orders")) {
                    JSONObject order = (JSONObject) row;
                    count += state.equalsIgnoreCase(order.getString("status")) && CartEndpoints.user(request).equals(order.getString("user")) ? 1 : 0;
                }
                orderInfo.put(state + "Count", count);
            }
            JSONObject info = new JSONObject(true);
            info.put("userInfo", userInfo);
            info.put("orderInfo", orderInfo);
            return info;
        });

        // MineApi.requestCouponListData(): the user's coupons of one state, a page at a time.
        server.post("/co/coupon/list", request -> {
            loggedIn(request);
            int state = Integer.parseInt(request.required("voucherState"));
            JSONArray matching = new JSONArray();
            for (JSONObject coupon : coupons(request)) {
                if (coupon.getIntValue("status") == state) {
                    matching.add(coupon);
                }
            }
            return page(matching, request.params().getIntValue("pageNo"), request.params().getIntValue("pageSize"));
        });

        // MineApi.requestCouponLists(): the usable coupons whose threshold the products' amount reaches.
        server.post("/co/cart/checkout/vouchers", request -> {
            loggedIn(request);
            long amount = 0;
            JSONArray products = request.params().getJSONArray("products");
            for (int i = 0; products != null && i < products.size(); i++) {
                JSONObject sku = products.getJSONObject(i);
                JSONObject product = request.state().find("products", "sku", sku.getString("sku"));
                if (product == null) {
                    throw new ApiError(1101, "商品不存在: " + sku.getString("sku"));
                }
                amount += CartEndpoints.price(product) * sku.getIntValue("count");
            }
            JSONArray usable = new JSONArray();
            for (JSONObject c : coupons(request)) {
                if (usable(c, amount)) {
                    usable.add(c);
                }
            }
            JSONObject page = page(usable, request.params().getIntValue("pageNo"), request.params().getIntValue("pageSize"));
            // An empty page is sent without a list, as the client expects at the end.
            if (page.getJSONArray("voucherList").isEmpty()) {
                page.remove("voucherList");
            }
            return page;
        });

        // The feedback form: 401 when logged out, 403 while no phone is bound (ApiClient's codes).
        server.post("/web20/system/opinionback", request -> {
            JSONObject user = loggedIn(request);
            if (isEmpty(user.getString("phone"))) {
                throw new ApiError(403, "请先绑定手机");
            }
            String content = request.required("feedback_content");
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", request.state().nextId("mine_feedback"));
            feedback.put("user_id", user.getIntValue("user_id"));
            feedback.put("content", content);
            request.state().table("mine_feedback").add(feedback);
            return feedback;
        });

        // WithdrawApi.checkUserInfo(): confirm is true while the withdraw info is still to be given.
        server.post("/api/community/account/checkUserInfo", request -> {
            JSONObject user = loggedIn(request);
            JSONObject account = account(request);
            JSONObject info = account.getJSONObject("withdrawInfo");
            JSONObject answer = new JSONObject(true);
            answer.put("confirm", info == null);
            answer.put("mobile", info == null ? user.getString("phone") : info.getString("mobile"));
            answer.put("userBalance", BigDecimal.valueOf(account.getLongValue("balance")).movePointLeft(2));
            answer.put("ruleUrl", account.getString("ruleUrl"));
            answer.put("withdrawMax", account.getString("withdrawMax"));
            answer.put("ruleList", account.getString("ruleList"));
            return answer;
        });

        // WithdrawApi.sendSms(): a check code for the mobile.
        server.post("/api/community/account/sendSms", request -> {
            loggedIn(request);
            String mobile = request.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new ApiError(1001, "请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            request.state().object("sms_codes").put(mobile, code);
            JSONObject sent = new JSONObject(true);
            sent.put("mobile", mobile);
            sent.put("tips", "验证码已发送至" + mobile + " (短信替身: " + code + ")");
            return sent;
        });

        // WithdrawApi.saveUserInfo(): the info is kept when the check code sent to the mobile matches.
        server.post("/api/community/account/saveUserInfo", request -> {
            loggedIn(request);
            String mobile = request.required("mobile");
            JSONObject codes = request.state().object("sms_codes");
            if (!request.required("code").equals(codes.getString(mobile))) {
                throw new ApiError(1003, "验证码错误");
            }
            String idCard = request.required("idCard");
            if (idCard.length() != 18) {
                throw new ApiError(1201, "身份证号码有误");
            }
            codes.remove(mobile);
            JSONObject info = new JSONObject(true);
            info.put("mobile", mobile);
            info.put("name", request.required("name"));
            info.put("idCard", idCard);
            info.put("idCardImg", request.param("idCardImg"));
            info.put("idCardImg2", request.param("idCardImg2"));
            account(request).put("withdrawInfo", info);
            return info;
        });

        // WithdrawApi.withdraw(): money (yuan) leaves the balance, within it and after the info is saved.
        server.post("/api/community/account/withdraw", request -> {
            loggedIn(request);
            JSONObject account = account(request);
            if (account.getJSONObject("withdrawInfo") == null) {
                throw new ApiError(1202, "请先完善提现信息");
            }
            long fen;
            try {
                fen = new BigDecimal(request.required("money").trim()).movePointRight(2).longValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw new ApiError(1203, "请输入正确的提现金额");
            }
            if (fen <= 0) {
                throw new ApiError(1203, "请输入正确的提现金额");
            }
            if (fen > account.getLongValue("balance")) {
                throw new ApiError(1204, "余额不足");
            }
            account.put("balance", account.getLongValue("balance") - fen);
            JSONObject result = new JSONObject(true);
            result.put("iconUrl", account.getString("withdrawIcon"));
            result.put("title", "提现申请已提交 ¥" + yuan(fen));
            result.put("remark", "余额 ¥" + yuan(account.getLongValue("balance")) + ", 预计24小时内到账微信零钱");
            return result;
        });

        // BaseApiConst.URL_UPLOAD_TOKEN: the user's bucket and a token for each file to upload.
        server.post("/web20/upload/token", request -> uploadTokens(request, "u" + loggedIn(request).getString("user_id"), random));

        // FileUploader: a file is kept under its bucket when its upload token was issued for it.
        server.route("PUT", "/upload/", request -> {
            String[] parts = request.path().split("/");
            String fileName = parts[parts.length - 1];
            if (!fileName.equals(request.state().object("upload_tokens").getString(request.header("authorization")))) {
                throw new ApiError(403, "上传凭证无效");
            }
            JSONObject file = new JSONObject(true);
            file.put("path", request.path());
            file.put("size", request.body().length());
            request.state().table("uploads").add(file);
            return file;
        });

        // PromoCodeApi.code(): the user's promo code and personal (team) code.
        server.post("/api/community/performance/code", request -> {
            loggedIn(request);
            return request.state().object("mine_codes").clone();
        });

        // PromoCodeApi.uploadPersonalCode(): the picture becomes the personal code.
        server.post("/api/community/performance/uploadPersonalCode", request -> {
            loggedIn(request);
            JSONObject personal = new JSONObject(true);
            personal.put("codeUrl", request.required("picImg"));
            request.state().object("mine_codes").put("personalCode", personal);
            return personal;
        });

        // PromoCodeApi.inviteCode(): one poster per template for the QR content.
        server.post("/api/community/share/inviteCode", request -> {
            loggedIn(request);
            String qrCode = request.required("qrCode");
            JSONArray posters = new JSONArray();
            JSONArray templates = request.state().object("mine_codes").getJSONArray("posterTemplates");
            for (int i = 0; templates != null && i < templates.size(); i++) {
                posters.add(templates.getString(i) + "?type=" + request.param("type") + "&qr=" + qrCode.hashCode());
            }
            return posters;
        });
    }

    private static JSONObject page(JSONArray rows, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        JSONObject page = new JSONObject(true);
        page.put("pageNo", pageNo);
        page.put("pageSize", size);
        page.put("pages", (rows.size() + size - 1) / size);
        page.put("counts", rows.size());
        JSONArray list = new JSONArray();
        for (int i = pageNo * size; i >= 0 && i < rows.size() && i < (pageNo + 1) * size; i++) {
            list.add(rows.getJSONObject(i).clone());
        }
        page.put("voucherList", list);
        return page;
    }

    /** The bucket and a token for each file of "images" to upload; PUT /upload/ takes the file with it. */
    static BackendServer.Keyed uploadTokens(ApiRequest request, String bucket, Random random) {
        JSONArray images = request.params().getJSONArray("images");
        if (images == null || images.isEmpty()) {
            throw new ApiError(400, "missing parameter images");
        }
        JSONArray tokens = new JSONArray();
        JSONObject issued = request.state().object("upload_tokens");
        for (int i = 0; i < images.size(); i++) {
            JSONObject token = new JSONObject(true);
            token.put("filename", images.getJSONObject(i).getString("filename"));
            token.put("upload_token", "up-" + Long.toHexString(random.nextLong()));
            issued.put(token.getString("upload_token"), token.getString("filename"));
            tokens.add(token);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("bucket", bucket);
        answer.put("result", tokens);
        return BackendServer.flat(answer);
    }

    /** The shop's user or a visitor, when the request carries its access token; else 401. */
    static JSONObject loggedIn(ApiRequest request) {
        return UserEndpoints.currentUser(request);
    }

    /**
     * The account of the request's user: state "mine_account" is the shop's user's; any other
     * user's is its row of "accounts", made on first use with no balance and the shop's withdraw rules.
     */
    static JSONObject account(ApiRequest request) {
        JSONObject shop = request.state().object("mine_account");
        String user = CartEndpoints.user(request);
        if (isShopUser(request)) {
            return shop;
        }
        JSONObject account = request.state().find("accounts", "user", user);
        if (account == null) {
            account = new JSONObject(true);
            account.put("user", user);
            account.put("balance", 0);
            for (String key : new String[]{"withdrawMax", "ruleList", "ruleUrl", "withdrawIcon"}) {
                account.put(key, shop.get(key));
            }
            request.state().table("accounts").add(account);
        }
        return account;
    }

    /** The request's user's coupons (rows of "mine_coupons"). */
    static List<JSONObject> coupons(ApiRequest request) {
        return CartEndpoints.own(request, request.state().table("mine_coupons"));
    }

    /** Whether the coupon can be used on goods of this amount (fen): still usable, its threshold reached. */
    static boolean usable(JSONObject coupon, long amount) {
        return coupon.getIntValue("status") == 1 && coupon.getLongValue("originalCost") <= amount;
    }

    /** Whether the request is the shop's user's, whose are the seeded account and bounty. */
    static boolean isShopUser(ApiRequest request) {
        return CartEndpoints.user(request).equals(request.state().user().getString("user_id"));
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

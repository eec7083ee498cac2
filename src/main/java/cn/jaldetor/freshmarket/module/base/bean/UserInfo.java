package cn.jaldetor.freshmarket.module.base.bean;

/**
 * 登录用户: 登录, 游客登录和绑定接口返回的 data, 也是用户数据服务保存并交给各模块的用户信息.
 */
public class UserInfo {
    // 用户id
    public int user_id;
    // 昵称
    public String nick_name;
    // 头像
    public String portrait;
    // 自己的邀请码
    public String invite_code;
    // 绑定的手机号
    public String phone;
    public String access_token;
    // 用户等级
    public Rank rank;

    public static class Rank {
        // 等级标识, 如 "A"
        public String rank_header;
    }
}

package cn.jaldetor.freshmarket.module.mine.mine.bean;

/**
 * The user's invite codes, kept by PromoCodeModel.
 */
public class InviteCodeBean {
}

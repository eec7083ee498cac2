package cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder;

/**
 * A page of the account pages' invite banner: the banner's icon with rounded corners.
 */
public class InviteBannerHolder extends JumpBannerViewHolder {
}

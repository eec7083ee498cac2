/*
 * Carries the after-payment response for an order: page title and text, a risk status, optional
 * countdown info, banners, and share, red-packet, first-order and VIP popup content. The presenter
 * stores it and reads the title, status, documents, chrome_info, split_order and banner from it.
 */
package cn.jaldetor.freshmarket.module.order.orderAfterPay.bean;

import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.base.bean.OrderChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;

import java.util.List;

public class OrderAfterPayBean {

    public String order_redpack_img_url;
    public ShareInfo order_packet_content;
    public ShareInfo share_invite_content;
    public int has_share;
    public String h5InviteImgUrl;
    public RedPacketContent redPacketContent;
    public FristOrderInfo first_order_info;
    public int is_show_first_order;
    public int order_type;
    /**
     * The presenter treats 1 as a split order and any other value as not split.
     */
    public int split_order;
    public VipPop vip_pop;
    public static class RedPacketContent{
        public String packetImgUrl;
    }

    public static class VipPop{
        public int vip_status;
        public String head_num;
        public List<VipIntrol> content;
        public String button_text;
    }

    public static class VipIntrol{
        public String img;
        public String text;
    }

    public static class FristOrderInfo{
        public String tip;
        public String preferential_price;
        public String des;
        public String send_voucher;
        public String succ_text;
        public String voucher_info;
        public String voucher_type;
        public String voucher_limit;
    }

    /**
     * The presenter compares this with "HAS_RISKS" to show the risk prompt instead of the
     * documents.
     */
    public String status;

    public int has_banner;

    public List<BannerEntity> banner;

    /**
     * Only the value 1, together with a non-null chrome_info whose overTime is nonzero, makes the
     * presenter show the countdown info.
     */
    public int has_chrom_info;

    public OrderChromeInfo chrome_info;

    public String first_document;

    public String second_document;

    public String prompt_document;

    public String title;

    public List<BannerEntity> social_activities;

}

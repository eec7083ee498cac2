package cn.jaldetor.freshmarket.module.order.refund.bean;

/**
 * Upload token issued for one file name.
 */
public class ImageToken {

    public String filename;
    public String upload_token;
}

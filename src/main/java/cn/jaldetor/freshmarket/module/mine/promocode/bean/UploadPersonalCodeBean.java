package cn.jaldetor.freshmarket.module.mine.promocode.bean;

/**
 * Answer of the personal code upload: the code now kept.
 */
public class UploadPersonalCodeBean {

    public String codeUrl;
}

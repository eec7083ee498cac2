package cn.jaldetor.freshmarket.module.base.bean;

/**
 * 当前地址所在区域(chrome city)的配送信息, 由 co/shop/address/chrome/view 返回.
 */
public class ChromeInfo {

    /**
     * 1: the address lies in a served (chrome) city.
     */
    public int is_chrome;
    public String station_code;
    public int delivery_type;
    public int type;
    public String warning_msg;
    public String first_page_addr_text;
    public String img_url;

    public boolean isChrome() {
        return is_chrome == 1;
    }
}

/*
 * Cell data for a hot-words block: a heading plus its list of hot search words.
 */
package cn.jaldetor.freshmarket.module.product.search.bean;

import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;

import java.util.List;

public class HotBean extends BaseCellBean {
    public String title;
    public List<String> hotWords;
}

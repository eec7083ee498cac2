/*
 * One page of the share feed; SharePageModule copies its paging fields and appends dataList to its
 * own list.
 */
package cn.jaldetor.freshmarket.module.share.bean;

import java.util.ArrayList;

public class SharePageBean {
    public int totalPage;    //   总页数
    public int pageSize;    //            每页条数
    public int pageNo;    //   页码
    public ArrayList<ShareItemBean> dataList;
}

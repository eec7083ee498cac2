/*
 * Wraps a list of product cells as one cell, and takes that cell's group id from the first entry
 * in the list.
 */
package cn.jaldetor.freshmarket.module.product.seckill.bean;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;

import java.util.List;

public class HomeSecKillProductBean extends BaseCellBean {

    private List<BaseCellBean> cellList;

    public List<BaseCellBean> getCellList() {
        return cellList;
    }

    public void setCellList(List<BaseCellBean> cellList) {
        this.cellList = cellList;
    }

    @Override
    public int getGroupId() {
        // Yields -1 when isEmptyCollection reports the list empty; otherwise only the first cell's
        // id counts, even if later cells carry different ids.
        return StringUtils.isEmptyCollection(cellList) ? -1 : cellList.get(0).getGroupId();
    }
}

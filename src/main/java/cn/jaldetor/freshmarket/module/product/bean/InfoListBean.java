/*
 * A list cell holding typed child cells, with eligibility rules that depend on the item count and
 * the cell type.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;

import java.util.List;

public class InfoListBean<T extends BaseCellBean> extends BaseCellBean {
    private List<T> infoList;

    public List<T> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<T> infoList) {
        this.infoList = infoList;
    }

    @Override
    public boolean hasInfoList() {
        return !StringUtils.isEmptyCollection(infoList);
    }

    @Override
    public int getBgColor() {
        final int bgColor = super.getBgColor();
        // Any non-zero color goes through DisplayUtils.argbOpaque, and only 0 is returned as
        // stored.
        return bgColor != 0 ? DisplayUtils.argbOpaque(bgColor) : bgColor;
    }

    @Override
    public boolean isQualified() {
        if (hasInfoList()) {
            final int count = infoList.size();
            // Regular tiles need exactly 2 or 4 items and kingkong cells need 3 to 5, so a regular
            // tile with 3 items is rejected. Other types that have items always pass.
            if (getCellType() == TYPE_REGULAR_TILE) {
                return count == 2 || count == 4;
            }
            if (getCellType() == TYPE_KINGKONG) {
                return count >= 3 && count <= 5;
            }
        } else {
            return super.isQualified();
        }
        return true;
    }
}

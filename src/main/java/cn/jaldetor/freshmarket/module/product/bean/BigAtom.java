/*
 * A list cell carrying a list of AtomBean items; it keeps the base defaults for hasInfoList and
 * isQualified.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import java.util.List;

public class BigAtom extends BaseCellBean{
    private List<AtomBean> bigAtom;

    public List<AtomBean> getBigAtom() {
        return bigAtom;
    }

    public void setBigAtom(List<AtomBean> bigAtom) {
        this.bigAtom = bigAtom;
    }
}

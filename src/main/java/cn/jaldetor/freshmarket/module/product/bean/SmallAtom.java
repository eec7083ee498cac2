package cn.jaldetor.freshmarket.module.product.bean;

import java.util.List;

/**
 * 品类 cell (type 3) wrapping a list of AtomBean entries.
 */
public class SmallAtom extends BaseCellBean {
    private List<AtomBean> smallAtom;

    public List<AtomBean> getSmallAtom() {
        return smallAtom;
    }

    public void setSmallAtom(List<AtomBean> smallAtom) {
        this.smallAtom = smallAtom;
    }
}

/*
 * Supplies two fragment pages built from one CodeInfoBean. Position 0 is a promo code page fed the
 * promo code, and any other position is a scan-to-join-group page fed the personal code.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.jaldetor.freshmarket.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.freshmarket.module.mine.promocode.viewimp.PromoCodeFragment;
import cn.jaldetor.freshmarket.module.mine.promocode.viewimp.ScanCodeIntoTeamFragment;

public class PromoCodeAdapter extends FragmentPagerAdapter {


    private CodeInfoBean codeInfo;

    public PromoCodeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? PromoCodeFragment.newInstance(codeInfo.getPromoCode()) : ScanCodeIntoTeamFragment.newInstance(codeInfo.getPersonalCode());
    }

    @Override
    public int getCount() {
        // The count is zero until setCodeInfo provides a bean, so the pager asks getItem for no
        // page while codeInfo is null.
        return codeInfo == null ? 0 : 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "推广专属二维码" : "扫码进群";
    }

    /**
     * This only stores the bean and does not call notifyDataSetChanged. A pager already showing
     * zero pages learns of the bean only when it is notified.
     */
    public void setCodeInfo(CodeInfoBean codeInfo) {
        this.codeInfo = codeInfo;
    }
}

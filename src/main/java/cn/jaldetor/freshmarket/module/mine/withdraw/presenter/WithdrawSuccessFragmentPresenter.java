/*
 * A presenter with no view and no behaviour: its protected constructor passes null to
 * MVPPresenter.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.presenter;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

/**
 * Description:提现成功
 */

public class WithdrawSuccessFragmentPresenter extends MVPPresenter {
    protected WithdrawSuccessFragmentPresenter() {
        super(null);
    }
}

/*
 * Model for the success screen; it adds nothing to MVPModel.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.model;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;

public class WithdrawSuccessFragmentModel extends MVPModel{

}

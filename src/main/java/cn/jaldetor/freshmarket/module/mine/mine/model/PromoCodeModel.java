/*
 * Keeps an ImageToken and an InviteCodeBean as private model state, each created empty when the
 * model is constructed.
 */
package cn.jaldetor.freshmarket.module.mine.mine.model;

import cn.jaldetor.freshmarket.module.mine.mine.bean.ImageToken;
import cn.jaldetor.freshmarket.module.mine.mine.bean.InviteCodeBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;

public class PromoCodeModel extends MVPModel {

    private ImageToken imageToken = new ImageToken();
    private InviteCodeBean inviteCodeBean = new InviteCodeBean();
}

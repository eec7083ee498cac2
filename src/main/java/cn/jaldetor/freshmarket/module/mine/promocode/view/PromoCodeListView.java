/*
 * View contract through which a list of promo code image URLs is handed over for display.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.view;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import java.util.ArrayList;

public interface PromoCodeListView extends IView {

    void showPromoCodes(ArrayList<String> imageUrls);
}

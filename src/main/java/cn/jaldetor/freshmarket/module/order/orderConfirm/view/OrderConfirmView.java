/*
 * Lists the calls through which the order-confirmation screen is driven: product groups, the
 * address block, price rows, notices, dialogs, loading and the hand-off to payment.
 * OrderConfirmFragment2 implements it and passes itself to OrderConfirmFragmentPresenter when
 * creating that presenter.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.view;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.AbsDisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare;

import java.util.List;

public interface OrderConfirmView extends IView {

    //显示商品列表
    public void showProducts(List<ShoppingCartPrepare.Products> products, int type);

    public void onPriceChanged(int price);

    /**
     * set address add layout or update layout.
     *
     * @param type 1 address add, 0 no address, otherwise show the address
     */
    public void setAddressState(int type, UserAddress address);

    /**
     * In the fragment this opens the pay page for orderId and then finishes the host activity.
     */
    public void gotoPay(int orderId);

    /**
     * The fragment forwards the value straight to MultiStateLayout.setViewState and passes 3
     * before it starts loading cart data.
     */
    public void setViewState(int state);

    public void showWarning(String warning);

    public void showDeliveryHint(String savedDeliverTime);

    public void onPrepareStarted();

    public void onSubmitCancelled();

    public void reloadPrepare();

    /**
     * 显示错误页
     */
    public void showError3(String msg);

    /**
     * 展示金钱相关UI
     */
    public void showPriceArea(AbsDisplayList displayList);

    /**
     * 关闭Loading 加载框
     */
    public void dismissLoading();

    /**
     * 商品提示弹框
     */
    public void showProductAlert(ShoppingCartPrepare.ProductAlert alert);

    /**
     * 提示弹框, 确认后关闭页面
     */
    void showMessageDialog(String msg);

    /**
     * 显示提示文案及图标
     */
    public void showSpecialTime(String text, String coloredSpecialText, String lastText);

    /**
     * 显示进度图片, 地址为空则隐藏
     */
    void showProgressImage(String url);

    void onPayFinished();
}

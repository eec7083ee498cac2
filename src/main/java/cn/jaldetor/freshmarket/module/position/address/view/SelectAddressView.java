package cn.jaldetor.freshmarket.module.position.address.view;

/**
 * The select address screen, as SelectAddressPresenter knows it.
 */
public interface SelectAddressView {
}

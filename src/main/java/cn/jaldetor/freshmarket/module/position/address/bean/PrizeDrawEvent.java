/*
 * Event object that carries a gift id and an address id, both set once through the constructor.
 */
package cn.jaldetor.freshmarket.module.position.address.bean;

/**
 * 抽奖事件
 */
public class PrizeDrawEvent {

    public PrizeDrawEvent(int giftId, int addressId) {
        this.giftId = giftId;
        this.addressId = addressId;
    }

    public int giftId;
    public int addressId;
}

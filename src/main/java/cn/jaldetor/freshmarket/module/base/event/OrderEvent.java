package cn.jaldetor.freshmarket.module.base.event;

/**
 * Posted on RxBus when the red packet of an order changes: id is the red packet's id, type 1 asks
 * the order confirm page to prepare again (2: the confirm page changed it itself).
 */
public class OrderEvent {
    public String message;
    public int type;
    public int id;

    public OrderEvent(String message, int type, int id) {
        this.message = message;
        this.type = type;
        this.id = id;
    }
}

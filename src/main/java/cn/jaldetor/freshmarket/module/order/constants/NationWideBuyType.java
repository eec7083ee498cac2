/*
 * Buy types for ordering, each mapped to a fixed integer code read through getType; the codes are
 * not consecutive.
 */
package cn.jaldetor.freshmarket.module.order.constants;

public enum NationWideBuyType {

    NONE(-1),
    NORMAL(0),
    NATION_WIDE(1),
    TOMORROW_DELIVERY(4),
    ABTYPE(10),
    ;

    int type;

    NationWideBuyType(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }
}

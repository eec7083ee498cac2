/*
 * Immutable holder of one int length fixed at construction.
 */
package cn.jaldetor.freshmarket.module.product.measure;

public class Extent {
    private int length;

    public Extent(int length){
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}

/*
 * Width and height ints with getters only; nothing in this class assigns them.
 */
package cn.jaldetor.freshmarket.module.product.measure;

public class Size {
    private int width;

    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

package cn.jaldetor.freshmarket.module.base.widget;

/**
 * Divider between the rows of a list; the adapter tells the size of each row's divider.
 */
public class DividerDecoration {

    public interface DividerSizeProvider {
        /**
         * The divider size of the row at position, given the default size.
         */
        int getDividerSize(int position, int size);
    }
}

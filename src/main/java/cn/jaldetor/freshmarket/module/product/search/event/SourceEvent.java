/*
 * RxBus message with a source code, posted when a search page asks for a refresh.
 */
package cn.jaldetor.freshmarket.module.product.search.event;

public class SourceEvent {
    private int source;

    public int getSource() {
        return source;
    }

    public SourceEvent(int source) {
        this.source = source;
    }
}

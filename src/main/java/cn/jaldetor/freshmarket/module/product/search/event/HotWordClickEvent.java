package cn.jaldetor.freshmarket.module.product.search.event;

/**
 * Posted when a hot (source 100) or history (source 101) search word is tapped.
 */
public class HotWordClickEvent {
    private String word;
    private int source;

    public HotWordClickEvent(String word, int source) {
        this.word = word;
        this.source = source;
    }

    public String getWord() {
        return word;
    }

    public int getSource() {
        return source;
    }
}

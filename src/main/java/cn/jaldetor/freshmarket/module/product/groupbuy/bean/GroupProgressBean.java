/*
 * Holds a group's progress as an int plus a list of text lines, and tags the entry as list type 4.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.bean;

import java.util.List;

public class GroupProgressBean extends AbsGroupInfo {

    public static final int TYPE_GROUP_PROGRESS = 4;

    private int pinProgress;

    /**
     * Stored and returned by reference with no copy. It is null until set.
     */
    private List<String> pinProgressWord;

    public GroupProgressBean(){
        setType(TYPE_GROUP_PROGRESS);
    }

    public int getPinProgress() {
        return pinProgress;
    }

    public void setPinProgress(int pinProgress) {
        this.pinProgress = pinProgress;
    }

    public List<String> getPinProgressWord() {
        return pinProgressWord;
    }

    public void setPinProgressWord(List<String> pinProgressWord) {
        this.pinProgressWord = pinProgressWord;
    }
}

/*
 * Base data for a record: an int exposed as the scene and an optional byte array exposed as
 * thumbnail data.
 */
package cn.jaldetor.freshmarket.module.base.manager;

public abstract class RecordBase {
    private int flags;
    private byte[] data;

    public int getScene() {
        return flags;
    }

    public void setScene(int flags) {
        this.flags = flags;
    }


    public byte[] getThumbData() {
        return data;
    }

    /**
     * Keeps the array reference as passed, so later changes to that array show through.
     */
    public void setThumbData(byte[] data) {
        this.data = data;
    }
}

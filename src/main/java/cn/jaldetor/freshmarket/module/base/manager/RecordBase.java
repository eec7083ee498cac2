package cn.jaldetor.freshmarket.module.base.manager;

public abstract class RecordBase {
    private int flags;
    private byte[] data;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }


    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

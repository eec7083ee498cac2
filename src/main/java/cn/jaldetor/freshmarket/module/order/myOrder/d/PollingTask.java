/*
 * Repeats an abstract onTick callback at a fixed interval of 1000 ms through an Android Handler,
 * and counts the ticks. start posts the first run, and each run that finds running set increments
 * the counter, calls onTick and posts itself again. stop clears the flag, removes any pending post
 * and calls the onStopped hook.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.d;

import android.os.Handler;

/**
 * 周期性事务
 */
public abstract class PollingTask implements Runnable {

    private Handler handler;

    /**
     * 计数时间间隔，单位：毫秒
     */
    private int intervalMillis = 1000;

    /**
     * 定时器执行记数，每执行一次定时器加1
     */
    private int tickCount;

    /**
     * 是否正在运行
     */
    private boolean running = false;

    public PollingTask() {
        // A Handler created with no arguments is bound to the Looper of the thread that builds it,
        // so that thread must have a Looper and onTick runs on it.
        handler = new Handler();
    }

    @Override
    public void run() {
        // The lock is on the class object, so runs of all PollingTask instances are serialized. A
        // run that arrives after stop does nothing and does not post again.
        synchronized (PollingTask.class) {
            if (running) {
                // The counter increases before onTick, so the first tick after start with a count
                // of 0 reports 1.
                tickCount++;
                onTick(tickCount);
                scheduleNext();
            }
        }
    }

    public abstract void onTick(int tickCount);

    public synchronized void scheduleNext() {
        handler.postDelayed(this, intervalMillis);
    }

    /**
     * 开启定时器
     */
    public synchronized void start() {
        // The first run comes one interval later, not right away.
        handler.postDelayed(this, intervalMillis);
        running = true;
    }

    /**
     * 停止定时器
     */
    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(this);
        onStopped();
    }

    public void onStopped() {

    }

    public int getTickCount() {
        return tickCount;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public boolean isRunning() {
        return running;
    }

}

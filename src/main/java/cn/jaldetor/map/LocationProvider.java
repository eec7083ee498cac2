package cn.jaldetor.map;

import java.util.Observer;

/**
 * Common contract for location sources. Updates reach observers registered through
 * addLocationObserver.
 */
public interface LocationProvider {

    /**
     * 启动地图定位服务
     */
    void start();

    /**
     * 添加观察者，接收位置信息
     *
     * @param observer 观察者
     */
    void addLocationObserver(Observer observer);

    /**
     * 停止服务，不再接收定位服务的信息
     */
    void stop();

    /**
     * 移除观察者
     *
     * @param observer 观察者
     */
    void removeObserver(Observer observer);

}

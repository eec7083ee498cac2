package cn.jaldetor.freshmarket.module.base.utils;

/**
 * 设备标识(uuid, 序列号)读写时共用的锁
 */
public class IdLock {
}

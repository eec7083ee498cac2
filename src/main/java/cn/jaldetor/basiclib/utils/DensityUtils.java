package cn.jaldetor.basiclib.utils;

/**
 * 屏幕密度相关; DeviceInfo 读写屏幕尺寸时以此类为锁
 */
public class DensityUtils {
}

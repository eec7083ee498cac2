package cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces;

/**
 * 标记接口.
 */

public interface StickyHeaderMarker { }

/*
 * Static, mutable server settings, set when the class loads.
 */
package cn.jaldetor.freshmarket.module.base.config;

/**
 * 接口地址配置
 */
public class ServerConfig {

    /**
     * 基础URL
     */
    public static String baseUrl = "https://co-vip.shop.example/";

    /**
     * Starts true; it is a plain public field that any caller may change.
     */
    public static boolean enabled = true;
}

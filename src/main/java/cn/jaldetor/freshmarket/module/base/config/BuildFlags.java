/*
 * Static, mutable build settings: a mode and a version code.
 */
package cn.jaldetor.freshmarket.module.base.config;

public class BuildFlags {

    public static int mode = 0;

    public static int versionCode = 16846849;
}

/*
 * Holds a file name paired with its upload token, both as strings.
 */
package cn.jaldetor.freshmarket.module.mine.mine.bean;

public class ImageToken {

    public String filename;
    public String upload_token;
}

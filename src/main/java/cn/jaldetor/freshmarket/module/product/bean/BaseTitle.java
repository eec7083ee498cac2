/*
 * Getter and setter pairs for a titled section: name, second title, left and right images, group
 * and seckill background images, banners, tags, code and type. Font color and activity end time
 * are ints, while type, code and tags are strings.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;

import java.util.List;

public interface BaseTitle {
    int getAct_end_time();

    String getCode();

    String getGroup_img();

    List<BannerEntity> getBanner();

    String getName();

    String getSeckill_bgimg_url();

    String getType();

    int getFont_color();

    String getRight_image();

    String getLeft_image();

    String getSecond_title();

    String getTags();

    void setBanner(List<BannerEntity> banner);

    void setName(String name);

    void setLeft_image(String left_image);

    void setRight_image(String right_image);

    void setSecond_title(String second_title);

    void setFont_color(int font_color);

    void setType(String type);

    void setSeckill_bgimg_url(String seckill_bgimg_url);

    void setGroup_img(String group_img);

    void setCode(String code);

    void setAct_end_time(int act_end_time);
}

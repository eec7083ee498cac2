/*
 * Record for a supported city, with its id, name, display ordering, area code and area name.
 */
package cn.jaldetor.freshmarket.module.position.address.bean;

import com.alibaba.fastjson.JSON;

/**
 * 已经支持的城市model
 */
public class SupportCity {

    public int id;
    public String name;
    public int ordering;
    public String areaCode;
    public String areaName;

    public int isChromeCity;

    public boolean isChromeCity() {
        // Only the stored value 1 counts as true. 0, 2 and every other number give false.
        return isChromeCity == 1;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}

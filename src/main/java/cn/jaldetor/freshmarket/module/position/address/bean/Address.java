/*
 * Plain address record with a code, a name and a parent code; toString turns it into a JSON string
 * with fastjson.
 */
package cn.jaldetor.freshmarket.module.position.address.bean;

import com.alibaba.fastjson.JSON;

/**
 * 地址model
 */
public class Address {
    public String code;
    public String name;
    public String parentCode;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}

/*
 * Holds one area's served cities, together with the area's code, name and ordering.
 */
package cn.jaldetor.freshmarket.module.position.address.bean;

import java.util.List;

/**
 * 一个区域(省/大区)下已经支持的城市
 */
public class AreaSuportCity {

    public String areaCode;
    public String areaName;
    public int ordering;
    public List<SupportCity> cities;
}

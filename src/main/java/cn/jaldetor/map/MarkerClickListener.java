package cn.jaldetor.map;

/**
 * Instances can be passed wherever the map SDK expects its h listener.
 */
public interface MarkerClickListener extends com.tencent.tencentmap.mapsdk.map.g.h {
    /**
     * 此接口方法用来处理单击marker的事件
     *
     * @param marker 本地标注点
     * @return true：此方法返回true，表示已处理单击事件。false相反表示未处理
     */
    @Override
    boolean a(com.tencent.mapsdk.raster.model.e marker);
}

// Stand-in for the Tencent map SDK's marker click listener (TencentMap.OnMarkerClickListener), kept
// under the shrunk name com.tencent.tencentmap.mapsdk.map.g.h that the app's code uses. The map SDK
// is not served; nothing here calls it.
package com.tencent.tencentmap.mapsdk.map.g;

import com.tencent.mapsdk.raster.model.e;

public interface h {

    /**
     * onMarkerClick: true when the click was handled.
     */
    boolean a(e marker);
}

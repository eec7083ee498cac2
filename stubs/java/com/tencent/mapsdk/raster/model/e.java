// Stand-in for the Tencent map SDK's Marker (com.tencent.mapsdk.raster.model.Marker), kept under
// the shrunk name com.tencent.mapsdk.raster.model.e that the app's code uses. The map SDK is not
// served and the code calls nothing on a marker, so it has no members.
package com.tencent.mapsdk.raster.model;

public class e {
}

// Stands in for the AMap SDK (com.amap.api.*): no map renderer, location device or search servers here; called members only.
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}

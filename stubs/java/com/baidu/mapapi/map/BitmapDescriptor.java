// Stand-in for the Baidu Map SDK (not served by any registry): an image for a marker or ground
// overlay, kept as the drawable resource id it came from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

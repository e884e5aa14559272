// Stand-in for the Baidu Map SDK search module (not served by any registry): result of an
// address-to-point search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

/*
 * Stand-in for the Baidu map SDK's GeoCodeResult (com.baidu.mapapi, not served). The app never
 * geocodes an address, so no member is read from it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

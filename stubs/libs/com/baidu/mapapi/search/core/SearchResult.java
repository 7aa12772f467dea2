/*
 * Stand-in for the Baidu map SDK's SearchResult (com.baidu.mapapi, not served), written from the
 * app's callers: the base of the geocoding and suggestion results, with their error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}

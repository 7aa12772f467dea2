/*
 * Stand-in for the Baidu map SDK's SuggestionResult (com.baidu.mapapi, not served), written from
 * the app's callers: the places SuggestionSearch made from the keyword.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    private List<SuggestionInfo> suggestionList;

    SuggestionResult(List<SuggestionInfo> suggestionList) {
        this.suggestionList = suggestionList;
        if (suggestionList.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestionList;
    }

    public static class SuggestionInfo {
        public String key;
        public String address;
        public LatLng pt;

        public String getKey() {
            return key;
        }

        public String getAddress() {
            return address;
        }
    }
}

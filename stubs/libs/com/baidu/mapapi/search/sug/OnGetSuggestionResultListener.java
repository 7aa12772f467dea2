/*
 * Stand-in for the Baidu map SDK's OnGetSuggestionResultListener (com.baidu.mapapi, not served),
 * written from the app's callers.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult suggestionResult);
}

/* Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    /**
     * Only two of the SDK's many error codes exist here.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}

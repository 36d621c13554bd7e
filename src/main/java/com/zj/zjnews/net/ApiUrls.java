/*
 * Holds the endpoint URLs, each formed by appending a fixed path to one base URL.
 */
package com.zj.zjnews.net;

public final class ApiUrls {

    /**
     * Read once at class load from a system property, falling back to the default, so setting the
     * property later changes none of these strings.
     */
    public static final String BASE_URL = System.getProperty("zjnews.baseUrl", "http://dsp.example");
    
    public static final String INIT_URL = BASE_URL + "/api/android/v1/init";
    public static final String ADLOAD_URL = BASE_URL + "/api/android/v2/adload";
    public static final String EVENTS_URL = BASE_URL + "/api/android/v1/events";


    public static final String STATISTICS_URL = BASE_URL + "/api/app/statistics";
    public static final String LOG_URL = BASE_URL + "/api/app/v2/log";

    public static final String STATISTICS_BACKUP_URL = BASE_URL + "/api/app/statistics";
}

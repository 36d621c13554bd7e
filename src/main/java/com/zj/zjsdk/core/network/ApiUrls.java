/*
 * Endpoint addresses for the SDK's HTTP calls. The base, SDK-JSON and event addresses can be
 * replaced through JVM system properties. These are read once when the class loads, so a property
 * must be set before first use, and every path built on baseUrl follows it.
 */
package com.zj.zjsdk.core.network;

public final class ApiUrls {
    public static final String baseUrl = System.getProperty("zjsdk.baseUrl", "https://advert.adserver.example");

    public static final String initUrl = ApiUrls.baseUrl+"/api/app/init";
    public static final String adQueryUrl = ApiUrls.baseUrl+"/api/app/adquery";
    /**
     * Holds one %s slot, so it must be formatted before it is a usable address.
     */
    public static final String sdkJsonUrl = System.getProperty("zjsdk.sdkJsonUrl", "https://sdk.sdkconfig.example/sdk-json/%s.json");

    public static final String logUrl = ApiUrls.baseUrl+"/api/app/v2/log";
    public static final String statisticsUrl = ApiUrls.baseUrl+"/api/app/statistics";

    public static final String eventUrl = System.getProperty("zjsdk.eventUrl", "http://events.adserver.example/api/app/event");

    public static final String drawUrl = ApiUrls.baseUrl + "/api/draw/incdraw";


    public ApiUrls() {
    }
}

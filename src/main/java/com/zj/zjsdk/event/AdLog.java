/*
 * Keeps the tracking record for one ad request and renders it as a JSON string or a debug string.
 * The record holds the ad's identifiers, its timestamps and its most recent lifecycle event. The
 * constructor stamps loadTime and starts an empty event list. setEvent or setEventWithMessage then
 * replace the list's contents with one new Event and copy it into lastEvent. toJson reads the
 * fields and the list, and subclasses supply flush. Event names and ad type names are string
 * constants assigned in the static block.
 */
package com.zj.zjsdk.event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdLog {
    public static final String EVENT_START;
    public static final String EVENT_LOAD;
    public static final String EVENT_SHOW;
    public static final String EVENT_START_SHOW;
    public static final String EVENT_FINISH;
    public static final String EVENT_CLICK;
    public static final String EVENT_ERROR;
    public static final String EVENT_OTHER;
    public static final String AD_TYPE_SPLASH;
    public static final String AD_TYPE_REWARD_VIDEO;
    public static final String AD_TYPE_H5;
    public static final String AD_TYPE_BANNER;
    public static final String AD_TYPE_INTERSTITIAL;
    public static final String AD_TYPE_EXPRESS_FULL_VIDEO_FEED;
    public static final String AD_TYPE_CONTENT_VIDEO;
    public static final String AD_TYPE_NATIVE_EXPRESS;
    public static final String AD_TYPE_NATIVE;
    public static final String AD_TYPE_FULL_SCREEN_VIDEO;
    public static final String AD_TYPE_NEWS;
    public static final String AD_TYPE_WECHAT_MINI;
    public String adId;
    /**
     * In this class only the two setters write to the list. Each clears it first, so after either
     * call it holds exactly one Event.
     */
    protected ArrayList<Event> events;
    public boolean hasPushed;
    public long startTime;
    /**
     * Set to wall-clock milliseconds by the constructor. This class never assigns startTime or
     * cacheTime, so they stay 0 unless a caller sets them.
     */
    public long loadTime;
    public long cacheTime;
    public String pmId;
    public String userId;
    public String pm;
    public String tradeId;
    /**
     * Stays "ZjAd" until a caller assigns one of the AD_TYPE constants.
     */
    public String adType = "ZjAd";
    /**
     * Built as a separate Event from the same arguments, not shared with the list entry, so its
     * time is read separately and can differ by a millisecond.
     */
    public Event lastEvent;

    public final void setEvent(String event) {
        events.clear();
        // The name is also used as the message, so setEvent(EVENT_CLICK) gives event "Event_Click"
        // and message "Event_Click".
        events.add(new Event(event, event));
        lastEvent = new Event(event, event);
    }

    public final void setEventWithMessage(String event, String message) {
        events.clear();
        events.add(new Event(event, message));
        lastEvent = new Event(event, message);
    }

    protected abstract void flush();

    /**
     * Package-private, so only classes in this package can subclass AdLog. tradeId starts as "" so
     * toJson always writes a trade_id key. With org.json, put with a null value removes the key
     * instead.
     */
    AdLog(String pm, String pmID) {
        tradeId = "";
        this.pm = pm;
        this.pmId = pmID;
        events = new ArrayList<>();
        loadTime = System.currentTimeMillis();
    }

    /**
     * A String field left null, such as an unset adId, is absent from the output because
     * org.json's put drops null values. Any exception while building makes the method return null.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("zj_adID", this.adId);
            json.put("ad_type", this.adType);
            json.put("zj_pm", this.pm);
            json.put("zj_pm_id", this.pmId);
            json.put("l_time", this.loadTime);
            json.put("s_time", this.startTime);
            json.put("c_time", this.cacheTime);
            json.put("trade_id", this.tradeId);
            JSONArray jA2 = new JSONArray();
            // Every event is written under the same key "event", so the output carries the last
            // non-null one. With the setters above the list has a single entry.
            for (Event event : this.events) {
                JSONObject eventJson = event.toJson();
                if (eventJson != null) {
                    json.put("event", eventJson);
                }
            }
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Unlike toJson, this string also includes hasPushed, userId and lastEvent.
        return "AdLog{" +
                "hasPushed=" + this.hasPushed +
                ", zj_adID='" + this.adId + '\'' +
                ", ad_type='" + this.adType + '\'' +
                ", zj_pm='" + this.pm + '\'' +
                ", zj_pm_id='" + this.pmId + '\'' +
                ", l_time=" + this.loadTime +
                ", s_time=" + this.startTime +
                ", c_time=" + this.cacheTime +
                ", user_id=" + this.userId +
                ", trade_id='" + this.tradeId + '\'' +
                ", event_links=" + this.events +
                ", event_obj=" + this.lastEvent +
                '}';
    }

    /**
     * An inner class, so each Event belongs to an enclosing AdLog and is created through its
     * setters.
     */
    public final class Event {
        public String event;
        public String message = "";
        public long time;

        /**
         * Delegates with an empty message, then stamps the time again.
         */
        private Event(String event) {
            this(event, "");
            this.time = System.currentTimeMillis();
        }

        Event(String event, String message) {
            this.event = event;
            this.message = message;
            this.time = System.currentTimeMillis();
        }

        /**
         * Writes the keys "event", "message" and "times". It returns null only if a put throws.
         */
        public final JSONObject toJson(){
            JSONObject json = new JSONObject();
            try {
                json.put("event", event);
                json.put("message", this.message);
                json.put("times", this.time);
                return json;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public final String toString() {
            return "Event{event='" + this.event + '\'' +
                    ", message='" + this.message + '\'' +
                    ", times=" + this.time +
                    '}';
        }
    }

    static {
        // These are the exact strings that end up in Event.event and adType, and so in the JSON
        // output.
        EVENT_START = "Event_Start";
        EVENT_LOAD = "Event_Load";
        EVENT_SHOW = "Event_Show";
        EVENT_START_SHOW = "Event_Start_Show";
        EVENT_FINISH = "Event_finish";
        EVENT_CLICK = "Event_Click";
        EVENT_ERROR = "Event_Error";
        EVENT_OTHER = "Event_Other";

        AD_TYPE_SPLASH = "Splash";
        AD_TYPE_REWARD_VIDEO = "RewardVideo";
        AD_TYPE_H5 = "H5";
        AD_TYPE_BANNER = "Banner";
        AD_TYPE_INTERSTITIAL = "Interstitial";
        AD_TYPE_EXPRESS_FULL_VIDEO_FEED = "ExpressFullVideoFeed";
        AD_TYPE_CONTENT_VIDEO = "ContentVideo";
        AD_TYPE_NATIVE_EXPRESS = "NativeExpress";
        AD_TYPE_NATIVE = "Native";

        AD_TYPE_FULL_SCREEN_VIDEO = "FullScreenVideo";
        AD_TYPE_NEWS = "NEWS_AD";
        AD_TYPE_WECHAT_MINI = "WECHAT_MINI";

    }
}

/*
 * Holds ad configs keyed by running weight totals and picks one at random in proportion to its
 * weight, optionally after removing one ad id. Removal rebuilds the shared map in place, so it
 * also applies to every later pick on the same group.
 */
package com.zj.zjsdk.core.config;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public final class WeightedAdGroup {

    public String groupKey;
    public String groupName;

    private TreeMap<Double,ZjAdConfig> weightMap = new TreeMap<>();

    public WeightedAdGroup(List<ZjAdConfig> wrs) {

        for(ZjAdConfig wr:wrs){
            double last = weightMap.size() == 0 ? 0 : weightMap.lastKey();
            // Weights 2 and 3 give keys 2 and 5. A weight of 0 repeats the previous key and
            // replaces the entry stored there.
            weightMap.put(last + wr.getWeight(),wr);
        }
    }

    private ZjAdConfig pickWeighted(){
        // The map must not be empty, since lastKey throws NoSuchElementException on an empty
        // TreeMap. rd in [0, total) selects the first key above it.
        double rd = Math.random() * weightMap.lastKey();
        SortedMap<Double, ZjAdConfig> sm = weightMap.tailMap(rd, false);
        return weightMap.get(sm.firstKey());
    }

    private ZjAdConfig pickExcluding(String excludedAdId){

        ArrayList<ZjAdConfig> al = new ArrayList<>();
        al.addAll(weightMap.values());

        weightMap.clear();

        for(ZjAdConfig item:al){
            if (!item.getAdID().equals(excludedAdId)) {
                double last = weightMap.size() == 0 ? 0 : weightMap.lastKey();
                weightMap.put(last + item.getWeight(), item);
            }
        }

        // Returns null when the excluded id was the only entry left.
        if(weightMap.values().isEmpty()){
            return null;
        }

        return pickWeighted();
    }

    private static Pair<Long, String> nullPair() {
        return null;
    }

    private ZjSdkConfig.AdConfig pickItemExcluding(String excludedAdId){

        ZjAdConfig wrc = null;

        // A null id skips the rebuild and picks from the whole map; the chosen config is wrapped
        // in a ZjSdkConfig.AdConfig.
        if(excludedAdId != null){

            ArrayList<ZjAdConfig> al = new ArrayList<>();
            al.addAll(weightMap.values());

            weightMap.clear();

            for(ZjAdConfig item:al){
                if (!item.getAdID().equals(excludedAdId)) {
                    double last = weightMap.size() == 0 ? 0 : weightMap.lastKey();
                    weightMap.put(last + item.getWeight(), item);
                }
            }

            if(weightMap.values().isEmpty()){
                wrc = null;
            }else {
                wrc = pickWeighted();
            }

        }else {
            wrc = pickWeighted();
        }

        return wrc == null ? null : new ZjSdkConfig.AdConfig(wrc);
    }

}

/*
 * Event wrapping a single map-search PoiItem passed in at construction.
 */
package com.lc.exstreet.user.entity;

import com.amap.api.services.core.PoiItem;

public class EventMap {

    public PoiItem poiItems;

    public EventMap(PoiItem bean) {
        poiItems = bean;
    }

}

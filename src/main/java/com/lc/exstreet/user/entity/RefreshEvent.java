/*
 * Refresh event whose constructor sets the freight type string, using the codes listed on the
 * field.
 */
package com.lc.exstreet.user.entity;

/**
 * 刷新事件实体，
 */
public class RefreshEvent {

    public RefreshEvent(String type){
        freight_type = type;
    }
    /**
     * 运输类型 1 普通运输     2 加急运输
     */
    public String freight_type;

}

/*
 * Serializable goods attribute: a name plus its list of values, which starts empty.
 */
package com.lc.exstreet.user.entity;

import com.zcx.helper.view.line.LineEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodAttributeEntity implements Serializable {
    /**
     * 属性名
     */
    public String title;

    public List<Attribute> list = new ArrayList<>();


    /**
     * Each value adds one attribute string to LineEntity and is itself marked Serializable, so the
     * outer list can be serialized along with the entity.
     */
    public static class Attribute extends LineEntity implements Serializable {

        /**
         * 属性值
         */
        public String attribute;
    }


}

/*
 * Returns the map's keys ordered by value from largest to smallest, by sorting ascending on the
 * values' natural order and then reversing.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SortUtil {
    public static List sortByValueDesc(final Map map) {
        List<String> list = new ArrayList();
        list.addAll(map.keySet());


        Collections.sort(list,new Comparator() {
            public int compare(Object o1,Object o2) {
                Object v1 = map.get((String) o1);
                Object v2 = map.get((String) o2);

                // Keys must be Strings and values mutually Comparable, or a ClassCastException is
                // thrown. Equal values end up in reverse insertion order.
                return ((Comparable) v1).compareTo(v2);
            }
        });
        Collections.reverse(list);
        return list;
    }
}

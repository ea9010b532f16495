package com.dalrivo.rdalibrary.helpers;

import java.util.Map;

/**
 * This class defines collection helper functions
 */
public final class RDACollectionsHelpers <W> {

    private RDACollectionsHelpers(){}

    /**
     * check is Map is empty
     * @param map Map<Object, Object> to be checked
     * @return true if Map is null or empty else return false
     */
    public static boolean isEmpty(Map<Object, Object> map){
        // A null map counts as empty, so callers need no separate null check.
        if(map == null || map.isEmpty())
            return true;
        return false;
    }
}

// Stand-in for Google Analytics (not served here): e.c is the screen-view hit builder, a() builds.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {

    public static class c {

        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}

// Stand-in for ViSenze datatracking's event (not served).
package com.visenze.datatracking.data;

public class Event {
    public static Event createResultLoadEvent(String queryId, String pid) {
        return new Event();
    }
}

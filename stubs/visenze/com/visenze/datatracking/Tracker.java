// Plain stand-in for ViSenze datatracking (not served): accepts the events and sends nothing.
package com.visenze.datatracking;

import com.visenze.datatracking.data.Event;

public class Tracker {
    public void sendEvent(Event event) {
    }
}

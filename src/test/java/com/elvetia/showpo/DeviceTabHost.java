package com.elvetia.showpo;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/** Robolectric's TabHost reports every setCurrentTab; a device selects the first tab on addTab and reports only changes. */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowTabHost {
    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        if (getCurrentTab() == -1) setCurrentTab(0);
    }

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        if (index != getCurrentTab()) super.setCurrentTab(index);
    }
}

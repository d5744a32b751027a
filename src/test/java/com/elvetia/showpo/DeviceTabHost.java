package com.elvetia.showpo;

import android.view.View;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's TabHost reports every setCurrentTab and shows every tab's content; a device selects the first tab on
 * addTab, reports only changes and shows only the current tab's content.
 */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowTabHost {
    @RealObject
    private TabHost host;
    private final List<TabHost.TabSpec> specs = new ArrayList<>();

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        specs.add(spec);
        super.addTab(spec);
        if (getCurrentTab() == -1) setCurrentTab(0);
        else showContent(getCurrentTab());
    }

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        if (index == getCurrentTab()) return;
        showContent(index);
        super.setCurrentTab(index);
    }

    private void showContent(int index) {
        for (int i = 0; i < specs.size(); i++) {
            View content = host.findViewById(((ShadowTabSpec) Shadow.extract(specs.get(i))).getContentViewId());
            if (content != null) content.setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}

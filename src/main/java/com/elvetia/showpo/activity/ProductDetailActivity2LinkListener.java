/*
 * Handles link taps in a ProductDetailActivity2 text view: it disables the deep-linking component
 * through ResourceHelper, then passes the link's path and full URL to the activity's getDeeplink.
 */
package com.elvetia.showpo.activity;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.elvetia.showpo.utils.ResourceHelper;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

class ProductDetailActivity2LinkListener implements BetterLinkMovementMethod.OnLinkClickListener
{
    final ProductDetailActivity2 outer;

    ProductDetailActivity2LinkListener(ProductDetailActivity2 parent)
    {
        super();
        outer = parent;
    }

    @Override
    public boolean onClick(TextView textview, String url)
    {
        // The component state is changed before the link is handled.
        ResourceHelper.setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, outer);
        // Links that cannot be parsed or opened are ignored
        try{
            outer.getDeeplink(Uri.parse(url).getPath(), url);
        }  catch (Exception e){}
        // Returning true marks every link tap as handled, so BetterLinkMovementMethod does not
        // open the URL itself.
        return true;
    }
}

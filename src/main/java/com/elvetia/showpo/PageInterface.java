package com.elvetia.showpo;

import android.os.Bundle;

/**
 * Lets a fragment ask its host screen to switch to another page, with arguments for it.
 */
public interface PageInterface {
    void pageChange(int position, Bundle data);
}

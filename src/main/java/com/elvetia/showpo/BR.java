/*
 * Fixed integer ids for bindable names, from _all at 0 to viewmodel at 4.
 */
package com.elvetia.showpo;

public class BR {
  public static final int _all = 0;

  public static final int imageResource = 1;

  public static final int itemViewModel = 2;

  public static final int strokeColor = 3;

  public static final int viewmodel = 4;
}

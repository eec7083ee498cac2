/*
 * Immutable pair of a title and an optional Bundle; the one-argument constructor leaves the bundle
 * null, so getBundle can return null.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import android.os.Bundle;

public class FragmentItemData {
  private CharSequence mTitle;
  private Bundle mBundle;

  public FragmentItemData(CharSequence title) {
    this(title, null);
  }

  public FragmentItemData(CharSequence title, Bundle bundle) {
    mTitle = title;
    mBundle = bundle;
  }

  public CharSequence getTitle() {
    return mTitle;
  }

  public Bundle getBundle() {
    return mBundle;
  }
}

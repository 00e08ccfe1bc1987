/*
 * Resolves a layout id and its root view to a binding by reflection. The root's tag must read
 * "layout/<name>_0". The layout name is turned into a class name under the databinding package,
 * and that class's public (DataBindingComponent, View) constructor builds the binding. getLayoutId
 * runs the other way, from such a tag back to the R.layout field of the same name.
 */
package com.talnoria.driver;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Constructor;

/**
 * Maps each bound layout to its hand-written binding: layout "fragment_pickup" is bound by
 * com.talnoria.driver.databinding.FragmentPickupBindingImpl, and its root carries the tag
 * "layout/fragment_pickup_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    String layout = view.getResources().getResourceEntryName(layoutId);
    // The match is exact, so a root tagged for a different layout is refused here rather than
    // handed to the wrong class.
    if (!tag.equals("layout/" + layout + "_0")) {
      throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }
    StringBuilder name = new StringBuilder("com.talnoria.driver.databinding.");
    // Each underscore-separated word gets its first letter upper-cased, and empty words from
    // doubled or leading underscores are skipped. For example, "activity_login_via_email" becomes
    // "...databinding.ActivityLoginViaEmail", and "BindingImpl" is appended below.
    for (String word : layout.split("_")) {
      if (!word.isEmpty()) {
        name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
      }
    }
    try {
      Constructor<?> constructor = Class.forName(name.append("BindingImpl").toString())
          .getConstructor(DataBindingComponent.class, View.class);
      return (ViewDataBinding) constructor.newInstance(component, view);
    } catch (ClassNotFoundException e) {
      return null;
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No bound layout has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Offset 7 skips "layout/" and the end index drops "_0", so "layout/activity_welcome_0"
      // reads the static field R.layout.activity_welcome. A name with no such field gives 0.
      return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The bindings declare no variables, so "_all" (0) is the only id.
    return localId == 0 ? "_all" : null;
  }
}

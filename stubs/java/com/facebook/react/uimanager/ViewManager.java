// Stand-in for com.facebook.react.uimanager.ViewManager (React Native): makes native views for JS; none is used here.
package com.facebook.react.uimanager;

import android.view.View;

@SuppressWarnings("rawtypes")
public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
}

// Stand-in for com.facebook.react.uimanager.ReactShadowNode (React Native): the layout node of a native view.
package com.facebook.react.uimanager;

@SuppressWarnings("rawtypes")
public interface ReactShadowNode<T extends ReactShadowNode> {
}

/*
 * Maps the five ash_* layouts in both directions between layout ids and binding classes.
 * getDataBinder turns a layout id and a tagged root view into the matching generated binding, and
 * getLayoutId turns a root tag back into its layout id. Layouts this mapper does not know yield
 * null or 0 instead of an error, so the merged mapper in androidx.databinding can ask its other
 * mappers. Only a known id with a mismatched tag throws.
 */
package com.daldanix.beem;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldanix.beem.databinding.AshActivityDialogBindingImpl;
import com.daldanix.beem.databinding.AshActivityWebdialogBindingImpl;
import com.daldanix.beem.databinding.AshDialogPanelButtonBindingImpl;
import com.daldanix.beem.databinding.AshDialogPanelFieldBindingImpl;
import com.daldanix.beem.databinding.AshDialogPanelParagraphBindingImpl;

/**
 * Written by the data-binding compiler: maps each data-bound layout, whose root is tagged
 * "layout/<name>_0", to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Indexed by binding variable id: index 0 is "_all", and the variables follow sorted by name.
     * Only convertBrIdToString reads it.
     */
    private static final String[] BR_KEYS = {"_all", "button", "dialog", "field", "paragraph"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // An untagged view cannot be a data-bound layout root, so it is rejected before the layout
        // id is looked at.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts the view only when its tag names the same layout. A known id with
        // another tag breaks out to the throw below: the id ash_dialog_panel_field with the tag
        // "layout/ash_dialog_panel_button_0" throws IllegalArgumentException.
        switch (layoutId) {
            case R.layout.ash_activity_dialog:
                if ("layout/ash_activity_dialog_0".equals(tag)) {
                    return new AshActivityDialogBindingImpl(component, view);
                }
                break;
            case R.layout.ash_activity_webdialog:
                if ("layout/ash_activity_webdialog_0".equals(tag)) {
                    return new AshActivityWebdialogBindingImpl(component, view);
                }
                break;
            case R.layout.ash_dialog_panel_button:
                if ("layout/ash_dialog_panel_button_0".equals(tag)) {
                    return new AshDialogPanelButtonBindingImpl(component, view);
                }
                break;
            case R.layout.ash_dialog_panel_field:
                if ("layout/ash_dialog_panel_field_0".equals(tag)) {
                    return new AshDialogPanelFieldBindingImpl(component, view);
                }
                break;
            case R.layout.ash_dialog_panel_paragraph:
                if ("layout/ash_dialog_panel_paragraph_0".equals(tag)) {
                    return new AshDialogPanelParagraphBindingImpl(component, view);
                }
                break;
            default:
                // An id outside these five returns null rather than throwing.
                return null;
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, as does any tag that is not listed.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/ash_activity_dialog_0": return R.layout.ash_activity_dialog;
            case "layout/ash_activity_webdialog_0": return R.layout.ash_activity_webdialog;
            case "layout/ash_dialog_panel_button_0": return R.layout.ash_dialog_panel_button;
            case "layout/ash_dialog_panel_field_0": return R.layout.ash_dialog_panel_field;
            case "layout/ash_dialog_panel_paragraph_0": return R.layout.ash_dialog_panel_paragraph;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Out-of-range ids, negative ones included, give null: 2 gives "dialog", 5 gives null.
        return localId >= 0 && localId < BR_KEYS.length ? BR_KEYS[localId] : null;
    }
}

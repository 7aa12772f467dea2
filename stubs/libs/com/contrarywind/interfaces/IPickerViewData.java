/*
 * Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData, which no registry
 * serves.
 */
package com.contrarywind.interfaces;

/**
 * A picker item that gives its own wheel text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}

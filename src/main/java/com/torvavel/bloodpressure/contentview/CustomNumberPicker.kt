/*
 * Removes the selection divider from NumberPicker by using reflection in the constructor to set
 * its private mSelectionDivider field to null. If any step fails, the exception's stack trace is
 * printed and the picker keeps its default divider.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.NumberPicker
import java.lang.reflect.Field

class CustomNumberPicker(context: Context, attrs: AttributeSet) : NumberPicker(
    context, attrs
) {
    init {
        val pickerClass: Class<*>? = try {
            NumberPicker::class.java
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }
        var dividerFields: Field? = null
        if (pickerClass != null) {
            try {
                // Only NumberPicker's own declared fields are searched. If this one is absent,
                // dividerFields stays null and the block below is skipped.
                dividerFields = pickerClass.getDeclaredField("mSelectionDivider")
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        }
        if (dividerFields != null) {
            try {
                // The field is private, so it must be made accessible first; without that, set
                // throws IllegalAccessException.
                dividerFields.isAccessible = true
                dividerFields.set(this, null) // 取消分隔线
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }
}

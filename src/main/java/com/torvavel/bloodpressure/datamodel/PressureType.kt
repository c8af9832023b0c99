/*
 * Resource ids naming a reading's category and color, defaulting to the normal type.
 */
package com.torvavel.bloodpressure.datamodel

import com.torvavel.bloodpressure.R
import java.io.Serializable

data class PressureType(
    var typeNameRes: Int = R.string.types_normal,
    var typeColor: Int = R.color.type_normal
): Serializable

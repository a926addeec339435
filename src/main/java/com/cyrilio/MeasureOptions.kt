/*
 * Arguments for measureHeights, filled from the JavaScript options object; nullable fields left
 * null pick defaults or are skipped in CyriLioModule.
 */
package com.cyrilio

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.Serializable

class MeasureOptions : Record, Serializable {
    @Field
    var texts: Array<String> = arrayOf()

    /**
     * In dp; converted to pixels before layout.
     */
    @Field
    var width: Double = 0.0

    @Field
    var fontSize: Float? = null

    @Field
    var lineHeight: Float? = null

    @Field
    var fontFamily: String? = null

    @Field
    var fontWeight: String? = null

    @Field
    var fontStyle: String? = null

    @Field
    var maxLines: Int? = null
}

/*
 * Holds a color tag's id, title and color, read and written by Gson under one-letter JSON keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class ColorTag(
    @SerializedName("i")
    private val id: Int = 0,

    @SerializedName("t")
    private val title: String = "",

    @SerializedName("c")
    private val color: Int = 0
)

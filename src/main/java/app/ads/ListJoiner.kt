/*
 * Joins strings with commas inside a single pair of double quotes, so a, b becomes "a,b"; an empty
 * list gives an empty string.
 */
package app.ads

fun List<String>.joinQuoted(): String {
    return if (isEmpty()) {
        ""
    } else {
        with(StringBuffer("\"")) {
            this@joinQuoted.forEachIndexed { index, it ->
                append(it)
                // Here size is the list's size, so no comma follows the last item.
                if (index != size - 1) {
                    append(",")
                }
            }
            append("\"")
        }.toString()
    }
}

package app.fragments

/**
 * One row of a pick list: the text resource shown and the value it stands for (the minutes of an
 * advance notice), and whether the row is the chosen one.
 */
data class CategoryItemModel(val labelRes: Int, val offset: Int) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var selected: Boolean = false
}

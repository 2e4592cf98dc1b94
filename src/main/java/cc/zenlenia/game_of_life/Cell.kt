/*
 * Holds one cell's state, position and its eight neighbour values, and applies the Game of Life
 * rules to decide its next state; equality and hashing include the neighbour contents.
 */
package cc.zenlenia.game_of_life

data class Cell(val value: Boolean, val x: Int, val y: Int, val neighbours: Array<Boolean>) {
    fun valueInNextGeneration(): Boolean {
        val neighbourCount = neighbours.getTrueCount()

        return when {
            // Three live neighbours gives true whether the cell is live or dead, so a dead cell is
            // born; a count of exactly 2 reaches else and keeps the current value.
            neighbourCount == 3 -> true
            neighbourCount < 2 -> false
            neighbourCount > 3 -> false
            else -> value
        }
    }

    // Neighbours are compared by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as Cell

        if (value != other.value) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (!neighbours.contentEquals(other.neighbours)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + x
        result = 31 * result + y
        result = 31 * result + neighbours.contentHashCode()
        return result
    }
}

/**
 * Counts the true entries, giving 0 for an empty array.
 */
fun Array<Boolean>.getTrueCount(): Int {
    return sumOf { if (it) 1 else 0 }
}

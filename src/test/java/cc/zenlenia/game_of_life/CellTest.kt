/*
 * Checks Cell against Conway's rule for every neighbour count, and checks that Cell equality goes
 * by content.
 */
package cc.zenlenia.game_of_life

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals

class CellTest {
    @Test
    fun `conway rule for every neighbour count, dead and alive`() {
        for (count in 0..8) {
            // The first count entries are true, so the loop covers 0 through 8 live neighbours.
            val neighbours = Array(8) { it < count }
            assertEquals(count, neighbours.getTrueCount())
            assertEquals(count == 3, Cell(false, 0, 0, neighbours).valueInNextGeneration(), "dead, $count")
            assertEquals(count in 2..3, Cell(true, 0, 0, neighbours).valueInNextGeneration(), "alive, $count")
        }
    }

    @Test
    fun `cells are equal and hash alike by content`() {
        val cell = Cell(true, 1, 2, Array(8) { it == 0 })
        val same = Cell(true, 1, 2, Array(8) { it == 0 })
        // Equal here means the neighbour arrays are compared by content, since they are two
        // separate arrays.
        assertEquals(cell, same)
        assertEquals(cell.hashCode(), same.hashCode())
        assertNotEquals(cell, Cell(true, 1, 2, Array(8) { it == 1 }))
    }
}

/*
 * Tests the board code: random generation and its seeds, neighbour lookup with and without
 * wrapping, and stepping generations through preview and simulation. Boards are built from text
 * rows by cellsOf, which indexes cells[x][y], and compared with assertCells. Shared fixtures go to
 * a Board as deep copies, so a test that applies generations leaves them unchanged for later
 * checks.
 */
package cc.zenlenia.game_of_life

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

/** Rows are y, '#' is alive; returns cells[x][y]. */
fun cellsOf(vararg rows: String) = Array(rows[0].length) { x -> Array(rows.size) { y -> rows[y][x] == '#' } }

/**
 * Compares through contentDeepToString, since arrays compare by identity and the nested text gives
 * a readable failure message.
 */
fun assertCells(expected: Array<Array<Boolean>>, actual: Array<Array<Boolean>>) =
    assertEquals(expected.contentDeepToString(), actual.contentDeepToString())

class BoardTest {
    // This is a blinker: vertical and horizontal are one generation apart, so two steps lead back
    // to vertical.
    private val vertical = cellsOf(".....", "..#..", "..#..", "..#..", ".....")
    private val horizontal = cellsOf(".....", ".....", ".###.", ".....", ".....")
    // After four generations the glider has the same shape, moved one cell along x and one along
    // y.
    private val glider = cellsOf(".#...", "..#..", "###..", ".....", ".....")
    private val gliderAfter4 = cellsOf(".....", "..#..", "...#.", ".###.", ".....")

    @Test
    fun `random board has the asked size and repeats for its seed`() {
        val board = generateGOLBoard(5, 4)
        assertEquals(5, board.size)
        assertEquals(4, board[0].size)
        // The test expects a call without a seed to give the same board as seed 420.
        assertCells(generateGOLBoard(5, 4, 420L), board)
        assertFalse(generateGOLBoard(5, 4, 421L).contentDeepEquals(board))
    }

    @Test
    fun `string seed is the sum of its char codes`() {
        // The char codes of "abc" add up to 97 + 98 + 99 = 294.
        assertCells(generateGOLBoard(6, 6, 294L), generateGOLBoard(6, 6, "abc"))
    }

    @Test
    fun `corner neighbours wrap on a torus and are dead off it`() {
        // Live cells sit at (3,0), (0,3) and (3,3). With wrapping, all three are neighbours of
        // (0,0); off the torus they lie outside the grid and count as dead.
        val cells = cellsOf("...#", "....", "....", "#..#")
        val wrapped = Board(cells).getCell(0, 0)
        assertEquals(Triple(false, 0, 0), Triple(wrapped.value, wrapped.x, wrapped.y))
        assertEquals(8, wrapped.neighbours.size)
        assertEquals(3, wrapped.neighbours.getTrueCount())
        assertEquals(0, Board(cells, torus = false).getCell(0, 0).neighbours.getTrueCount())
    }

    @Test
    fun `preview gives the next generation and leaves the board`() {
        val board = Board(vertical.deepCopy())
        assertCells(horizontal, board.previewNextGeneration())
        assertCells(vertical, board.cells)
    }

    @Test
    fun `simulation applies to the board only when asked`() {
        val kept = Board(glider.deepCopy())
        assertCells(gliderAfter4, kept.simulateGenerations(4, applyToBoard = false))
        assertCells(glider, kept.cells)

        val applied = Board(glider.deepCopy())
        assertCells(gliderAfter4, applied.simulateGenerations(4))
        assertCells(gliderAfter4, applied.cells)
    }

    @Test
    fun `observer sees each index with the state before its step`() {
        val seen = mutableListOf<Pair<Int, Array<Array<Boolean>>>>()
        // The observer gets index 0 with the start state and index 1 with the state after one
        // step.
        val result = Board(vertical.deepCopy()).simulateGenerations(2) { i, state -> seen += i to state }
        assertEquals(listOf(0, 1), seen.map { it.first })
        assertCells(vertical, seen[0].second)
        assertCells(horizontal, seen[1].second)
        assertCells(vertical, result)

        // Zero generations must never call the observer and must return the board unchanged.
        assertCells(vertical, Board(vertical.deepCopy()).simulateGenerations(0) { _, _ -> error("no step") })
    }

    @Test
    fun `deep copy has independent rows`() {
        val copy = vertical.deepCopy()
        copy[2][2] = false
        assertEquals(true, vertical[2][2])
        assertCells(horizontal, horizontal.deepCopy())
    }
}

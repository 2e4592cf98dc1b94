package cc.zenlenia.game_of_life

import kotlin.random.Random

/**
 * Cells are indexed as cells[x][y], and every row is assumed to have the same length.
 */
class Board(val cells: Array<Array<Boolean>>, val torus: Boolean = true) {
    /**
     * Returns a [Cell] that has access to its neighbors.
     */
    fun getCell(x: Int, y: Int): Cell {
        return getCell(x, y, cells)
    }

    private fun getCell(x: Int, y: Int, cells: Array<Array<Boolean>>): Cell {
        return Cell(cells[x][y], x, y, getNeighbors(x, y, cells))
    }

    /**
     * Returns a neighbors array, containing every neighbor of the given cell in no particular order
     */
    private fun getNeighbors(x: Int, y: Int, cells: Array<Array<Boolean>>): Array<Boolean> {

        // There are always exactly eight slots, because the centre cell is skipped; any slot not
        // filled stays false.
        val neighbors = Array(8) { false }
        var counter = 0

        for (xIterator in (x - 1)..(x + 1)) {
            for (yIterator in (y - 1)..(y + 1)) {
                if (xIterator == x && yIterator == y) {
                    /*
                    Do not allow for the cell itself to be included into neighbors.
                     */
                    continue
                }

                // Wrapping only maps one step past an edge, which is all a neighbour offset needs;
                // on a board one cell wide, the wrapped neighbours are the cell itself.
                val valueToInsert = if (torus) {
                    val xToUse = when {
                        xIterator > cells.lastIndex -> 0
                        xIterator < 0 -> cells.lastIndex
                        else -> xIterator
                    }
                    val yToUse = when {
                        yIterator > cells[x].lastIndex -> 0
                        yIterator < 0 -> cells[x].lastIndex
                        else -> yIterator
                    }

                    cells[xToUse][yToUse]
                } else {
                    // Reads that fall off the board count as dead neighbours.
                    try {
                        cells[xIterator][yIterator]
                    } catch (e: Throwable) {
                        false
                    }
                }

                neighbors[counter] = valueToInsert

                counter++
            }
        }

        return neighbors
    }

    /**
     * Generates the next generation's [Array] of [Array] of [Boolean].
     * Does not modify any internal data.
     */
    fun previewNextGeneration(): Array<Array<Boolean>> {
        return previewNextGeneration(cells)
    }

    private fun previewNextGeneration(cells: Array<Array<Boolean>>): Array<Array<Boolean>> {
        // Every cell is computed from the unchanged input, so values written for this generation
        // never affect neighbours still to be computed.
        val nextGeneration = cells.deepCopy()

        for (x in cells.indices) {
            for (y in cells[x].indices) {
                val cell = getCell(x, y, cells)
                nextGeneration[x][y] = cell.valueInNextGeneration()
            }
        }

        return nextGeneration
    }

    /**
     * Simulate GOL generations.
     * The [generationObserver] hook or a breakpoint should be used to inspect the simulated generation.
     */
    fun simulateGenerations(
        generations: Int,
        applyToBoard: Boolean = true,
        generationObserver: (Int /* generation index */, Array<Array<Boolean>> /* generation state */) -> Unit = { _, _ -> }
    ): Array<Array<Boolean>> {
        var simulatedGeneration = cells.deepCopy()

        for(i in 0 until generations) {
            // The observer sees the state before step i; the final state is only returned, never
            // passed to the observer.
            generationObserver.invoke(i, simulatedGeneration)

            simulatedGeneration = previewNextGeneration(simulatedGeneration)
        }

        if(applyToBoard)
            // Elements are copied into the existing array, so holders of a reference to cells see
            // the result; the sizes must match.
            simulatedGeneration.copyInto(cells)

        return simulatedGeneration
    }
}

/**
 * Generates a random [Array] of [Array] of [Boolean].
 */
fun generateGOLBoard(width: Int, height: Int, seed: Long = 420L): Array<Array<Boolean>> {
    val board = Array(width) { Array(height) { false } }
    val random = Random(seed)

    for (x in 0 until width) {
        for (y in 0 until height) {
            board[x][y] = random.nextBoolean()
        }
    }

    return board
}

/**
 * Generates a random [Array] of [Array] of [Boolean] based on an initial seed in the shape of a [String].
 */
fun generateGOLBoard(width: Int, height: Int, seed: String): Array<Array<Boolean>> {
    // The seed is the sum of the character codes, e.g. "ab" gives 97 + 98 = 195, so the same
    // characters in any order give the same board.
    return generateGOLBoard(width, height, seed.sumOf { it.code.toLong() })
}

/**
 * Returns a new instance made of copied [Array]s for each of the inside [Array]s - turning the Array into a primitive
 * deep copy of itself.
 */
fun Array<Array<Boolean>>.deepCopy(): Array<Array<Boolean>> {
    // Each row is copied so writes to the copy never reach the source rows.
    return Array(size) { i -> get(i).copyOf() }
}

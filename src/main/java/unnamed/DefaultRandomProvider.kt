/*
 * Builds a new DefaultRandom on each createRandom call.
 */
package unnamed

import kotlin.random.Random

open class DefaultRandomProvider: BaseRandomProvider() {
    override fun createRandom(): Random = DefaultRandom()
}

/*
 * Copies a collection into an Object array by walking its iterator instead of trusting size. A
 * collection yielding fewer or more elements than reported still gives an exact-length result.
 * toArray allocates unless the collection is empty. toArrayInto reuses the caller's array when it
 * fits and null-marks the end, otherwise allocating one with the same component type.
 */
package kotlin.support

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY_ARRAY
    val iter = iterator()
    if (!iter.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        result[index++] = iter.next()
        if (index >= result.size) {
            if (!iter.hasNext()) return result
            // The iterator yielded more than size; growth is about half, so a length of 10 becomes
            // 15.
            result = result.copyOf(resizedCapacity(index))
        } else if (!iter.hasNext()) {
            return result.copyOf(index)
        }
    }
}

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun Collection<*>.toArrayInto(array: Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        if (array.size > 0) array[0] = null
        return array
    }
    val iter = iterator()
    if (!iter.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = iter.next()
        if (index >= result.size) {
            if (!iter.hasNext()) return result
            result = result.copyOf(resizedCapacity(index))
        } else if (!iter.hasNext()) {
            if (result === array) {
                // A null after the last element marks the end when the caller's array had spare
                // room, following Java's toArray(T[]) convention.
                array[index] = null
                return array
            }
            return result.copyOf(index)
        }
    }
}

// Grows the capacity by about half, capped near the maximum array size
private fun resizedCapacity(currentSize: Int): Int {
    var newSize = (currentSize * 3 + 1) ushr 1
    if (newSize <= currentSize) {
        if (currentSize >= 2147483645) throw OutOfMemoryError()
        newSize = 2147483645
    }
    return newSize
}

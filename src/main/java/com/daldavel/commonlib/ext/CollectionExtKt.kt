/*
 * Collection helpers: one copies a collection into a new ArrayList, and one compares the contents
 * of two nullable collections.
 */
package com.daldavel.commonlib.ext

fun <T> Collection<T>.toArrayList(): ArrayList<T> {
    return ArrayList(this)
}

/**
 * 检查两个集合之间，是否存在不同之处。
 * 注意，两个集合如果都是null/empty的情况，会返回false
 * @param strict true-去重后再比较 false-直接比较
 */
fun <T> isDifferent(c1: Collection<T>?, c2: Collection<T>?, strict: Boolean): Boolean {
    var result = false

    when {
        c1.isNullOrEmpty() && c2.isNullOrEmpty() -> {
            result = false
        }

        !c1.isNullOrEmpty() && !c2.isNullOrEmpty() -> {
            // The non-strict path compares only sizes and membership, so [a,a,b] vs [a,b] differ
            // but [a,a,b] vs [a,b,b] do not. Strict mode makes the first pair equal too.
            result = if (strict) {
                val sC1 = c1.toSet()
                val sC2 = c2.toSet()
                sC1.size != sC2.size || !sC2.containsAll(sC1)
            } else {
                c1.size != c2.size || !c2.containsAll(c1)
            }
        }

        else -> {
            result = true
        }
    }

    return result
}

/*
 * A contract for an operation that is called as useCase(input) and returns an O.
 */
package com.calravel.pma.common.arch

interface UseCase<I, O> {
    operator fun invoke(input: I): O
}

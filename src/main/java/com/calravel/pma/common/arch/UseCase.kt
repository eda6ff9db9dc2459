package com.calravel.pma.common.arch

/** One action of the app's logic: input in, result out. */
interface UseCase<I, O> {
    operator fun invoke(input: I): O
}

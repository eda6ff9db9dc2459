/*
 * Lets a MatchResult be indexed by group number or by group name, as in match[1].
 */
package com.calravel.pma.common.kotlin.text

/** Null when the group did not take part in the match. */
operator fun MatchResult.get(index: Int): String? = groups[index]?.value

operator fun MatchResult.get(name: String): String? = groups[name]?.value

package com.calravel.pma.common.kotlin.text

/** The text of the numbered group, null when the group did not take part in the match. */
operator fun MatchResult.get(index: Int): String? = groups[index]?.value

/** The text of the named group, null when the group did not take part in the match. */
operator fun MatchResult.get(name: String): String? =
    (groups as MatchNamedGroupCollection)[name]?.value

package com.calravel.pma.app.navigation

/**
 * An entry of the app menu and the request that opens it.
 */
class MenuItem(
    val title: String,
    val type: Type,
    val navigationRequest: NavigationRequests,
) {
    enum class Type { LIVE, NEWS, ON_DEMAND }
}

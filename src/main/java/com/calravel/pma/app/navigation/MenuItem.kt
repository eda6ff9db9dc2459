/*
 * A menu entry: its kind and the navigation request it triggers.
 */
package com.calravel.pma.app.navigation

class MenuItem(val type: Type, val navigationRequest: NavigationRequests) {
    enum class Type { LIVE, NEWS, ON_DEMAND }
}

/*
 * Declares a fragment with no view or behavior of its own.
 */
package com.calravel.pma.feature.player.view

import androidx.fragment.app.Fragment

class ExperimentalFragment : Fragment()

package com.calravel.pma.feature.player.view

import androidx.fragment.app.Fragment

/** Room for trying out player UI; empty. */
class ExperimentalFragment : Fragment()

/*
 * Returns the first author e-mail that is set and non-empty; a null author list, or no such
 * author, gives null.
 */
package com.calravel.pma.feature.voicerecording.interactor

import com.calravel.pma.common.arch.UseCase
import com.calravel.rbm.data.Segment
import javax.inject.Inject

class GetReceiverEmailFromSegmentAuthorUseCase @Inject constructor() : UseCase<Segment, String?> {

    override fun invoke(input: Segment): String? =
        input.authors.orEmpty().firstNotNullOfOrNull { author -> author.email?.takeIf { it.isNotEmpty() } }
}

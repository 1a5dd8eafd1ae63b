/*
 * Lets dependents obtain an AdRepository without knowing its implementation.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.domain.repository.AdRepository

interface AdRepositoryProvider {
    val adRepository: AdRepository
}

/*
 * Lets dependents obtain a TrackerRepository without knowing its implementation.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.domain.repository.TrackerRepository

interface TrackerRepositoryProvider {
    val trackerRepository: TrackerRepository
}

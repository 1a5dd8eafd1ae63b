/*
 * Lets dependents obtain a LogEventRepository without knowing its implementation.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.domain.repository.LogEventRepository

interface LogEventRepositoryProvider {
    val logEventRepository: LogEventRepository
}

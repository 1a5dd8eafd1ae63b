package io.voodoo.ads.sdk.service.utils

/** Runs block with this and other when both are set, else gives null. */
inline fun <A, B, R> A?.selectScope(other: B?, block: (A, B) -> R): R? =
    if (this != null && other != null) block(this, other) else null

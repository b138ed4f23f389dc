package dev.s7a.strata.spi

/**
 * Marks the runtime's internal API.
 */
@RequiresOptIn
annotation class InternalStrataRuntimeApi

/*
 * Pairs an Identity with a mutable animation flag, keyed by its id.
 */
package net.garvolia.android.entity.data

data class IdentityAdapterWrapper(
    var identity: Identity,
    var hasAnimated: Boolean
) : ResourceWithId {
    override fun getResourceId() = identity.id
}

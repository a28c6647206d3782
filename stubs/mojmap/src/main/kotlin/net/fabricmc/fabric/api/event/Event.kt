// Stand-in for Fabric API: an event that keeps its registered listeners.
package net.fabricmc.fabric.api.event

/**
 * Unlike Fabric's Event, this has no invoker(), so callers run the listeners from this list
 * themselves.
 */
class Event<T> {
    val listeners = mutableListOf<T>()

    fun register(listener: T) { listeners += listener }
}

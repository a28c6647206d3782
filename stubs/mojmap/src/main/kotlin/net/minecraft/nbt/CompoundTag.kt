// Stand-in for Minecraft: NBT tags (a compound holds named values) and the NBT side of codecs.
package net.minecraft.nbt

import java.util.UUID

interface Tag

class CompoundTag : Tag {
    private val values = linkedMapOf<String, Any>()
    val allKeys: Set<String> get() = values.keys

    fun contains(key: String) = key in values
    fun put(key: String, tag: Tag) { values[key] = tag }
    fun putInt(key: String, value: Int) { values[key] = value }
    fun putString(key: String, value: String) { values[key] = value }
    fun putBoolean(key: String, value: Boolean) { values[key] = value }
    fun putUUID(key: String, value: UUID) { values[key] = value }
    fun putByteArray(key: String, value: ByteArray) { values[key] = value }
    fun getInt(key: String) = values[key] as? Int ?: 0
    fun getString(key: String) = values[key] as? String ?: ""
    fun getBoolean(key: String) = values[key] as? Boolean ?: false
    fun getUUID(key: String) = values[key] as UUID
    fun getByteArray(key: String) = values[key] as? ByteArray ?: ByteArray(0)
    fun getCompound(key: String) = values[key] as? CompoundTag ?: CompoundTag()
    /**
     * Prints the Kotlin map form (key=value) here, not the SNBT text that Minecraft prints.
     */
    override fun toString() = values.toString()
}

class NbtOps private constructor() {
    companion object {
        val INSTANCE = NbtOps()
    }
}

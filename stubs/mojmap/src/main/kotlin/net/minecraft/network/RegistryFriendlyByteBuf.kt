// Stand-in for Minecraft: byte buffers over Netty's ByteBuf with Minecraft's read and write helpers.
package net.minecraft.network

import io.netty.buffer.ByteBuf
import java.util.UUID
import net.minecraft.resources.ResourceLocation

open class FriendlyByteBuf(val source: ByteBuf) {
    fun writeInt(value: Int) { source.writeInt(value) }
    fun readInt() = source.readInt()
    fun writeFloat(value: Float) { source.writeFloat(value) }
    fun readFloat() = source.readFloat()
    fun writeBoolean(value: Boolean) { source.writeBoolean(value) }
    fun readBoolean() = source.readBoolean()

    fun writeVarInt(value: Int) {
        var rest = value
        while (rest and 0x7F.inv() != 0) {
            source.writeByte((rest and 0x7F) or 0x80)
            rest = rest ushr 7
        }
        source.writeByte(rest)
    }

    /**
     * There is no five-byte cap here; Minecraft throws on a VarInt longer than five bytes.
     */
    fun readVarInt(): Int {
        var result = 0
        var shift = 0
        do {
            val byte = source.readByte().toInt()
            result = result or ((byte and 0x7F) shl shift)
            shift += 7
        } while (byte and 0x80 != 0)
        return result
    }

    /**
     * There is no length limit here; Minecraft throws for strings over 32767 characters.
     */
    fun writeUtf(value: String) {
        val bytes = value.toByteArray()
        writeVarInt(bytes.size)
        source.writeBytes(bytes)
    }

    fun readUtf() = String(ByteArray(readVarInt()).also { source.readBytes(it) })
    fun writeResourceLocation(id: ResourceLocation) = writeUtf(id.toString())
    fun readResourceLocation() = ResourceLocation.parse(readUtf())

    fun writeUUID(uuid: UUID) {
        source.writeLong(uuid.mostSignificantBits)
        source.writeLong(uuid.leastSignificantBits)
    }

    fun readUUID() = UUID(source.readLong(), source.readLong())

    fun <T> writeCollection(collection: Collection<T>, writer: (FriendlyByteBuf, T) -> Unit) {
        writeVarInt(collection.size)
        collection.forEach { writer(this, it) }
    }

    fun <T> readList(reader: (FriendlyByteBuf) -> T): MutableList<T> = MutableList(readVarInt()) { reader(this) }
}

class RegistryFriendlyByteBuf(source: ByteBuf) : FriendlyByteBuf(source)

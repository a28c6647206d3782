// Stand-in for Minecraft: stream codecs that write a value to a buffer and read it back.
package net.minecraft.network.codec

import net.minecraft.network.FriendlyByteBuf

interface StreamCodec<in B, V> {
    fun encode(buffer: B, value: V)
    fun decode(buffer: B): V

    companion object {
        fun <B, V> ofMember(encoder: (V, B) -> Unit, decoder: (B) -> V): StreamCodec<B, V> = object : StreamCodec<B, V> {
            override fun encode(buffer: B, value: V) = encoder(value, buffer)
            override fun decode(buffer: B) = decoder(buffer)
        }

        fun <B, C, T1, T2> composite(
            codec1: StreamCodec<B, T1>, getter1: (C) -> T1, codec2: StreamCodec<B, T2>, getter2: (C) -> T2, factory: (T1, T2) -> C,
        ): StreamCodec<B, C> = ofMember({ value, buffer -> codec1.encode(buffer, getter1(value)); codec2.encode(buffer, getter2(value)) },
            { buffer -> factory(codec1.decode(buffer), codec2.decode(buffer)) })

        fun <B, C, T1, T2, T3, T4> composite(
            codec1: StreamCodec<B, T1>, getter1: (C) -> T1, codec2: StreamCodec<B, T2>, getter2: (C) -> T2,
            codec3: StreamCodec<B, T3>, getter3: (C) -> T3, codec4: StreamCodec<B, T4>, getter4: (C) -> T4,
            factory: (T1, T2, T3, T4) -> C,
        ): StreamCodec<B, C> = ofMember({ value, buffer ->
            codec1.encode(buffer, getter1(value)); codec2.encode(buffer, getter2(value))
            codec3.encode(buffer, getter3(value)); codec4.encode(buffer, getter4(value))
        }, { buffer -> factory(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer), codec4.decode(buffer)) })

        fun <B, C, T1, T2, T3, T4, T5> composite(
            codec1: StreamCodec<B, T1>, getter1: (C) -> T1, codec2: StreamCodec<B, T2>, getter2: (C) -> T2,
            codec3: StreamCodec<B, T3>, getter3: (C) -> T3, codec4: StreamCodec<B, T4>, getter4: (C) -> T4,
            codec5: StreamCodec<B, T5>, getter5: (C) -> T5, factory: (T1, T2, T3, T4, T5) -> C,
        ): StreamCodec<B, C> = ofMember({ value, buffer ->
            composite(codec1, getter1, codec2, getter2, codec3, getter3, codec4, getter4) { _, _, _, _ -> value }.encode(buffer, value)
            codec5.encode(buffer, getter5(value))
        }, { buffer -> factory(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer), codec4.decode(buffer), codec5.decode(buffer)) })
    }
}

object ByteBufCodecs {
    val VAR_INT: StreamCodec<FriendlyByteBuf, Int> = StreamCodec.ofMember({ value, buffer -> buffer.writeVarInt(value) }, { it.readVarInt() })
    val BOOL: StreamCodec<FriendlyByteBuf, Boolean> = StreamCodec.ofMember({ value, buffer -> buffer.writeBoolean(value) }, { it.readBoolean() })
    /**
     * There is no length limit, unlike Minecraft's STRING_UTF8, which caps strings at 32767.
     */
    val STRING_UTF8: StreamCodec<FriendlyByteBuf, String> = StreamCodec.ofMember({ value, buffer -> buffer.writeUtf(value) }, { it.readUtf() })
}

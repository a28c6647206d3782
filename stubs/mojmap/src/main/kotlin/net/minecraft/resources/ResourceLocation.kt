// Stand-in for Minecraft: a namespaced id.
package net.minecraft.resources

data class ResourceLocation(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        fun fromNamespaceAndPath(namespace: String, path: String) = ResourceLocation(namespace, path)

        /**
         * Accepts any characters here; Minecraft throws on invalid ones.
         */
        fun parse(id: String): ResourceLocation =
            if (':' in id) ResourceLocation(id.substringBefore(':'), id.substringAfter(':')) else ResourceLocation("minecraft", id)
    }
}

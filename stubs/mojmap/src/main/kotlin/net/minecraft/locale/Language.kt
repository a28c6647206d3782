// Stand-in for Minecraft: the en_us language table, read from assets/<namespace>/lang/en_us.json of every loaded mod.
package net.minecraft.locale

import com.google.gson.JsonParser
import net.fabricmc.loader.api.FabricLoader

class Language private constructor(private val entries: Map<String, String>) {
    fun getOrDefault(key: String): String = entries[key] ?: key

    companion object {
        /**
         * Only en_us, read once; Minecraft follows the chosen language.
         */
        private val loaded by lazy {
            val entries = mutableMapOf<String, String>()
            for (namespace in listOf("minecraft") + FabricLoader.getInstance().modIds) {
                for (url in Language::class.java.classLoader.getResources("assets/$namespace/lang/en_us.json")) {
                    url.openStream().reader().use { reader ->
                        JsonParser.parseReader(reader).asJsonObject.entrySet().forEach { (key, value) -> entries[key] = value.asString }
                    }
                }
            }
            Language(entries)
        }

        fun getInstance() = loaded
    }
}

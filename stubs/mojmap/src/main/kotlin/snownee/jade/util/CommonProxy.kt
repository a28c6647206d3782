// Stand-in for Jade: platform helpers.
package snownee.jade.util

import java.util.UUID
import net.minecraft.client.Minecraft

object CommonProxy {
    /** The name the integrated server last saw for that player. */
    fun getLastKnownUsername(uuid: UUID): String? = Minecraft.getInstance().singleplayerServer?.profileCache?.get(uuid)
}

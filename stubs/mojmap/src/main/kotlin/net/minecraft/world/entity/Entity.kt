// Stand-in for Minecraft: entities and living entities.
package net.minecraft.world.entity

import java.util.UUID
import net.minecraft.network.chat.Component
import net.minecraft.world.level.Level

open class Entity {
    val uuid: UUID = UUID.randomUUID()
    lateinit var level: Level
    open val name: Component get() = Component.literal(javaClass.simpleName)
}

open class LivingEntity : Entity() {
    open val maxHealth = 20f
    open var health = 20f
}

/*
 * A Mixin accessor that exposes the Cobblemon campfire block entity's cookingProgress through a
 * getter whose name carries the mod prefix.
 */
package com.jalsabex.cobblemonintegrations.mixin.cobblemon

import com.cobblemon.mod.common.block.entity.CampfireBlockEntity
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(CampfireBlockEntity::class)
interface CampfireBlockEntityAccessor {
    @Accessor("cookingProgress")
    fun `cobblemonintegrations$getCookingProgress`(): Int
}

/*
 * Registers this mod's Jade providers so Jade can add tooltips for Cobblemon entities and blocks.
 * register binds data providers, whose server-side data is sent to the client, while
 * registerClient binds the tooltip components that render it. Binding is per class, so
 * FossilAnalyzerProvider is registered once for each of three block types in both methods.
 */
package com.jalsabex.cobblemonintegrations.jade

import com.cobblemon.mod.common.block.BerryBlock
import com.cobblemon.mod.common.block.FossilAnalyzerBlock
import com.cobblemon.mod.common.block.HealingMachineBlock
import com.cobblemon.mod.common.block.MonitorBlock
import com.cobblemon.mod.common.block.RestorationTankBlock
import com.cobblemon.mod.common.block.campfirepot.CampfireBlock
import com.cobblemon.mod.common.block.campfirepot.CampfirePotBlock
import com.cobblemon.mod.common.block.tmmachine.TMMachineBlock
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import snownee.jade.api.IWailaClientRegistration
import snownee.jade.api.IWailaCommonRegistration
import snownee.jade.api.IWailaPlugin
import snownee.jade.api.WailaPlugin

@WailaPlugin("cobblemonintegrations")
class CobblemonIntegrationsJadePlugin : IWailaPlugin {
    /**
     * BerryProvider and HealerProvider get no data provider here and are bound only as client
     * components.
     */
    override fun register(registration: IWailaCommonRegistration) {
        registration.registerEntityDataProvider(PokemonProvider, PokemonEntity::class.java)
        registration.registerBlockDataProvider(FossilAnalyzerProvider, FossilAnalyzerBlock::class.java)
        registration.registerBlockDataProvider(FossilAnalyzerProvider, RestorationTankBlock::class.java)
        registration.registerBlockDataProvider(FossilAnalyzerProvider, MonitorBlock::class.java)
        // Data for CampfirePotProvider is bound only to CampfireBlock, while registerClient binds
        // its component to CampfirePotBlock as well.
        registration.registerBlockDataProvider(CampfirePotProvider, CampfireBlock::class.java)
        registration.registerBlockDataProvider(TMMachineProvider, TMMachineBlock::class.java)
    }

    override fun registerClient(registration: IWailaClientRegistration) {
        registration.registerEntityComponent(PokemonProvider, PokemonEntity::class.java)
        registration.registerBlockComponent(BerryProvider, BerryBlock::class.java)
        registration.registerBlockComponent(HealerProvider, HealingMachineBlock::class.java)
        registration.registerBlockComponent(FossilAnalyzerProvider, FossilAnalyzerBlock::class.java)
        registration.registerBlockComponent(FossilAnalyzerProvider, RestorationTankBlock::class.java)
        registration.registerBlockComponent(FossilAnalyzerProvider, MonitorBlock::class.java)
        registration.registerBlockComponent(CampfirePotProvider, CampfirePotBlock::class.java)
        registration.registerBlockComponent(CampfirePotProvider, CampfireBlock::class.java)
        registration.registerBlockComponent(TMMachineProvider, TMMachineBlock::class.java)
    }
}

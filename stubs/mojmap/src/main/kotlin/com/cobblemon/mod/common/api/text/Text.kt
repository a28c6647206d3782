// Stand-in for Cobblemon: text colour and joining helpers.
package com.cobblemon.mod.common.api.text

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent

fun MutableComponent.add(component: Component) = append(component)
fun MutableComponent.red() = withStyle(ChatFormatting.RED)
fun MutableComponent.yellow() = withStyle(ChatFormatting.YELLOW)
fun MutableComponent.green() = withStyle(ChatFormatting.GREEN)
fun MutableComponent.white() = withStyle(ChatFormatting.WHITE)
fun MutableComponent.blue() = withStyle(ChatFormatting.BLUE)
fun MutableComponent.aqua() = withStyle(ChatFormatting.AQUA)
fun MutableComponent.gray() = withStyle(ChatFormatting.GRAY)
fun MutableComponent.darkGray() = withStyle(ChatFormatting.DARK_GRAY)
fun String.white() = Component.literal(this).white()

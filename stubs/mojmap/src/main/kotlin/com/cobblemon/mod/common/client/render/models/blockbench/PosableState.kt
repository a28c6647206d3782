// Stand-in for Cobblemon: model animation states.
package com.cobblemon.mod.common.client.render.models.blockbench

open class PosableState

class FloatingState : PosableState()

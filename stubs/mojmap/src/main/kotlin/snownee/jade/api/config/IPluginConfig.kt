// Stand-in for Jade: plug-in settings (none are read here).
package snownee.jade.api.config

interface IPluginConfig

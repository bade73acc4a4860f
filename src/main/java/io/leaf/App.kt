/*
 * Hands the Koin modules from ModuleRegistry to CoreApplication, which starts Koin with them.
 */
package io.leaf

import io.leaf.core.CoreApplication
import io.leaf.di.registry.ModuleRegistry
import org.koin.core.module.Module

class App : CoreApplication() {

    private val modules = ModuleRegistry.INSTANCE.modules

    override fun getModules(): List<Module> = modules
}

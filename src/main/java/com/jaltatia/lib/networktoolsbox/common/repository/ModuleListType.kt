/*
 * Gson type token getModuleList uses to parse the stored ModuleItem list.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import com.google.gson.reflect.TypeToken
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ModuleItem

class ModuleListType : TypeToken<List<ModuleItem>>()

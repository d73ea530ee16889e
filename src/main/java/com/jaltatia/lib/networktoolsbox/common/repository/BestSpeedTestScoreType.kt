/*
 * Gson type token getBestSpeedTestScore uses to read the stored Int.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import com.google.gson.reflect.TypeToken

class BestSpeedTestScoreType : TypeToken<Int>()

package client

import app.session.ApiConfig
import cloudconfig.ConfigSource
import network.RetrofitClient

/**
 * Retrofit client for the tools cloud at baseUrl, the setting that says which server the tools
 * library talks to.
 */
class CloudClient(baseUrl: String) : RetrofitClient(ConfigSource(ApiConfig().apply { serverUrl = baseUrl }))

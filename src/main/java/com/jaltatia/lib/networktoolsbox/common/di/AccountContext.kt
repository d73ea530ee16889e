package com.jaltatia.lib.networktoolsbox.common.di

import client.CloudClient

/**
 * What the host hands the tools library at init: the account the cloud calls are made for and the
 * client that reaches the cloud (its base URL is the setting that points the library at a server).
 */
class AccountContext(val accountInfo: AccountInfo, val cloudClient: CloudClient) {

    class AccountInfo(val accountId: String)
}

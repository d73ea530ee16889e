package base

import com.jaltatia.lib.networktoolsbox.common.di.AccountContext

/**
 * A repository that makes cloud calls for the account of mAccountContext.
 */
open class BaseRepository(protected val mAccountContext: AccountContext)

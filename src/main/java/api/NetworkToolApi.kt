package api

import com.jaltatia.cloud.bean.common.CloudResult
import com.jaltatia.cloud.bean.tool.params.IpLocationParams
import com.jaltatia.cloud.bean.tool.params.LookupMacVendorParams
import com.jaltatia.cloud.bean.tool.result.ConnectionIpInfoResult
import com.jaltatia.cloud.bean.tool.result.IpLocationResult
import com.jaltatia.cloud.bean.tool.result.LookupMacVendorResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The tools cloud's calls, each made for an account.
 */
interface NetworkToolApi {

    @POST("api/v1/tools/getCurrentConnectionIpInfo")
    fun getCurrentConnectionIpInfo(@Query("accountId") accountId: String): Observable<CloudResult<ConnectionIpInfoResult>>

    @POST("api/v1/tools/getIpLocation")
    fun getIpLocation(@Query("accountId") accountId: String, @Body params: IpLocationParams): Observable<CloudResult<IpLocationResult>>

    @POST("api/v1/tools/lookupMacVendor")
    fun lookupMacVendor(@Query("accountId") accountId: String, @Body params: LookupMacVendorParams): Observable<CloudResult<LookupMacVendorResult>>
}

package api

import com.google.gson.annotations.SerializedName
import com.jaltatia.cloud.bean.ota.params.AppResourceParams
import com.jaltatia.cloud.bean.ota.result.AppResourceResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The package update service: posts the installed versions of some packages and answers which of
 * them have newer resources.
 */
interface UpdateApi {
    @POST
    fun checkUpdate(@Url url: String, @Body params: AppResourceParams): Observable<CheckResponse>

    /** errorCode "0" means success; result then holds the resources and the next check interval. */
    class CheckResponse(
        @SerializedName("error_code") val errorCode: String,
        val msg: String?,
        val result: AppResourceResult
    )
}

package webservice;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.webservice.params.AppServiceUrlParams;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.cloud.bean.webservice.result.AppServiceUrlListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Web-service calls of the analytics SDK; the first argument is the server's URL, without a trailing slash.
 */
public interface WebServiceApi {
    /**
     * Looks up the URLs that serve the given services for one account.
     */
    @POST("{url}/api/v2/common/getAppServiceUrl")
    Observable<CloudResult<AppServiceUrlListResult>> getAppServiceUrl(@Path(value = "url", encoded = true) String url, @Body AppServiceUrlParams params);

    /**
     * Uploads a batch of analytics events, signed in the Authorization header.
     */
    @POST("{url}/api/v2/data/app/uploadBasicData")
    Observable<CloudResult> uploadBasicData(@Path(value = "url", encoded = true) String url, @Header("Authorization") String authorization, @Body DataCollectRequestParams params);
}

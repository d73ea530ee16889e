package service;

import com.jaltatia.cloud.bean.account.params.LoginV2Params;
import com.jaltatia.cloud.bean.account.result.LoginV2Result;
import com.jaltatia.cloud.bean.common.CloudResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Account calls of the cloud API; the first argument is the account server's URL, without a trailing slash.
 */
public interface AccountCloudService {
    @POST("{url}/api/v2/account/login")
    Observable<CloudResult<LoginV2Result>> loginV2(@Path(value = "url", encoded = true) String url, @Body LoginV2Params params);
}

package cloud;

import com.google.gson.Gson;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.define.CloudException;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 call adapters that run each call on the subscribing thread; an Observable of a CloudResult whose
 * error_code is not 0 fails with a CloudException carrying the code, the message and the result.
 */
public class CloudCallAdapterFactory extends CallAdapter.Factory {

    private static final Gson GSON = new Gson();

    private final RxJava2CallAdapterFactory mRxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();

    public static CloudCallAdapterFactory create() {
        return new CloudCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = mRxJava2CallAdapterFactory.get(returnType, annotations, retrofit);
        if (adapter == null || getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)
                || !CloudResult.class.isAssignableFrom(getRawType(getParameterUpperBound(0, (ParameterizedType) returnType)))) {
            return adapter;
        }
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Observable<CloudResult<?>>> rxAdapter = (CallAdapter<Object, Observable<CloudResult<?>>>) adapter;
        return new CallAdapter<Object, Observable<CloudResult<?>>>() {
            @Override
            public Type responseType() {
                return rxAdapter.responseType();
            }

            @Override
            public Observable<CloudResult<?>> adapt(Call<Object> call) {
                return rxAdapter.adapt(call).flatMap(result -> result.getErrorCode() == 0 ? Observable.just(result)
                        : Observable.error(new CloudException(result.getErrorCode(), result.getMsg(), GSON.toJsonTree(result.getResult()))));
            }
        };
    }

    /**
     * Decides whether a failed call is made again: the observable gives true to retry.
     */
    public interface RetryCondition {
        Observable<Boolean> shouldRetry(Throwable throwable);
    }
}

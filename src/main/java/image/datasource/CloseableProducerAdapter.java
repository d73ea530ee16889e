/*
 * A data source for producers whose results are CloseableReference values. It can only be built
 * through the static create method because the constructor is private. Results arriving in
 * onNewResult and the value returned by f each pass through CloseableReference.u0 on their way
 * into or out of the base adapter, and h passes its argument to CloseableReference.L0.
 */
package image.datasource;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.producers.b1_2;
import com.facebook.imagepipeline.producers.c1_2;
import com.facebook.imagepipeline.producers.j1_2;
import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

import pipeline.ProducerContext;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public class CloseableProducerAdapter<T> extends ProducerToDataSourceAdapter<CloseableReference<T>> {


    private CloseableProducerAdapter(
            b1_2<CloseableReference<T>> producer,
            j1_2 settableProducerContext,
            ProducerContext producerContextInternal) {
        super(producer, settableProducerContext, producerContextInternal);
    }


    public static <T> DataSource<CloseableReference<T>> create(
            b1_2<CloseableReference<T>> producer,
            j1_2 settableProducerContext,
            ProducerContext producerContextInternal) {
        // Only the constructor call sits inside the trace section, and both begin and end check
        // isTracing first.
        if (systrace.TraceUtil.isTracing()) {
            systrace.TraceUtil.beginSection("CloseableProducerToDataSourceAdapter#create");
        }

        CloseableProducerAdapter<T> dataSource =
                new CloseableProducerAdapter<>(producer, settableProducerContext, producerContextInternal);

        if (systrace.TraceUtil.isTracing()) {
            systrace.TraceUtil.endSection();
        }

        return dataSource;
    }

    @Override
    protected void h(CloseableReference<T> result) {
        CloseableReference.L0(result);
    }

    @Nullable
    @Override
    public CloseableReference<T> f() {
        // Every call runs the base value through u0, so each caller gets what u0 returns rather
        // than the base adapter's own reference.
        return CloseableReference.u0(super.f());
    }

    @Override
    protected void onNewResult(CloseableReference<T> result, int status, c1_2 producerContext) {
        super.onNewResult(CloseableReference.u0(result), status, producerContext);
    }
}

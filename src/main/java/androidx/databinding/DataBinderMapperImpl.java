package androidx.databinding;

/**
 * The binding mapper DataBindingUtil loads by this name: the app's mapper, which collects the others.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jaltatia.networktoolsbox.DataBinderMapperImpl());
    }
}

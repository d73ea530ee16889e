package androidx.databinding;

/**
 * The app's binding mapper, which DataBindingUtil loads by this name: the tools library's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jaltatia.lib.networktoolsbox.DataBinderMapperImpl());
    }
}

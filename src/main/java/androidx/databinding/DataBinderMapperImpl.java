package androidx.databinding;

/**
 * Written by the data-binding compiler: the runtime's entry mapper, holding the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.daldanix.beem.DataBinderMapperImpl());
    }
}

/*
 * Merges binding mappers into one lookup; the constructor adds app.data.DataBinderMapperImpl, the
 * only mapper merged here.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's layouts; the data binding compiler would generate it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.data.DataBinderMapperImpl());
    }
}

// Stands in for androidx.databinding.DataBinderMapperImpl, the app-level mapper the data-binding compiler generates.
package androidx.databinding;

/** DataBindingUtil's mapper: the app's binding mapper, which brings in the modules' mappers it depends on. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nornevan.c98fm.DataBinderMapperImpl());
    }
}

package androidx.databinding;

/**
 * The mapper the data binding runtime looks up by name; the data binding compiler generates it.
 * It hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.belsanex.android.DataBinderMapperImpl());
  }
}

package androidx.databinding;

/**
 * DataBindingUtil creates this class by name. The data binding compiler would write it; here it
 * only hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talnoria.driver.DataBinderMapperImpl());
  }
}

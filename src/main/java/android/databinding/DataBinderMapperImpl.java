/*
 * Builds the merged binding mapper by adding one package's generated mapper when it is
 * constructed.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.skt.sh.DataBinderMapperImpl());
  }
}
